/*
 * Sends a leave (suspension) request built from a SuspendForm and uploads a supporting image file,
 * reporting results through SuspendFormContract.View. submit removes the end-date label and checks
 * two things: that a file id is present unless isNotToUpload is set, and that at least one
 * membership is chosen. It then posts the form on top of the base API parameters. upload posts a
 * file and passes the parsed UploadFileModel to view.onUploadCompletion. Every callback in both
 * requests hides the progress view, and neither method shows it.
 */
package com.jaldatra.fitbutler.app.suspend.form;

import android.content.Context;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.UploadFileModel;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;

import javax.inject.Inject;

public class SuspendFormPresenter implements SuspendFormContract.Presenter {

    public SuspendFormContract.View view;
    public Context context;

    @Inject
    public SuspendFormPresenter(SuspendFormContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void submit(SuspendForm form) {
        // -- 處理格式錯誤問題
        // The end date text can hold the label from suspend_form_end_date, formatted here with an
        // empty argument. That label is cut out so only the date reaches end_day.
        form.setEndDate(form.getEndDate().replace(context.getResources().getString(R.string.suspend_form_end_date, ""), ""));

        // -- 驗證強制調整
        if (!form.isNotToUpload() && form.getFileId() == 0) {
            // A zero file id means nothing has been uploaded yet. When isNotToUpload is true this
            // check is skipped, and no file_id is sent below. Returning here means no request is
            // made.
            view.showMessage(R.string.alert_upload_image_title, R.string.alert_upload_image_message, 1);
            return;
        }
        // -- 驗證假單適用方案
        if (form.getMembershipIds().size() == 0) {
            // An empty membership list also stops before any request. getMembershipIds must not be
            // null, since size() is called on it.
            view.showMessage(R.string.alert_memberships_title, R.string.alert_memberships_message, 1);
            return;
        }

        // Starts from the shared parameters (device fields, lang, app identity, and user_token
        // when one is stored), then adds the form fields on top.
        HttpParams params = APIParameter.getHttpParams();

        // 請假日期
        params.put("start_day", form.getStartDate());
        params.put("end_day", form.getEndDate());
        // 請假原因
        params.put("reason", form.getReason());

        // 非強制調整
        if (!form.isNotToUpload()) {
            // This runs in exactly the case the upload check above enforced, so file_id is never 0
            // here.
            params.put("file_id", String.valueOf(form.getFileId()));
        }

        // 適用方案清單 (同一鍵值重複附加，不覆蓋)
        for (Integer id : form.getMembershipIds()) {
            // With ids 3 and 7, the body carries membership_ids[]=3 and membership_ids[]=7. The
            // false argument is what keeps the earlier value.
            params.put("membership_ids[]", id, false);
        }

        OkGo
            .<APIResult<String>> post(APIUrls.User.LEAVE_REQUEST)
            .tag(this)
            .params(params)
            .execute(new JsonCallback<APIResult<String>>() {
                @Override
                public void onError(Response<APIResult<String>> response) {
                    super.onError(response);
                    view.hideProgressView();
                    ApiErrorHelper.handleError(view.getActivityContext(), response, view);
                }

                @Override
                public void onSuccess(Response<APIResult<String>> response) {
                    view.hideProgressView();

                    // Only errorCode 0 counts as accepted, and that case returns the user to the
                    // records screen.
                    if (response.body().errorCode == 0) {
                        view.backToRecords();
                    } else if (response.body().errorCode == ApiErrorHelper.LOGGED_IN_BY_ANOTHER_DEVICE){
                        // A login on another device shows the re-login prompt, then logs out.
                        view.showMessage(R.string.alert_msg_login_again, 2);
                        view.logout();
                    } else {
                        view.showMessage(response.body().message, 2);
                    }
                }
            });
    }

    @Override
    public void upload(String path) {
        // The path is wrapped as-is, with no existence check before the upload is posted.
        upload(new File(path));
    }

    @Override
    public void upload(File file) {
        // Posts multipart fields type=space and files to the archive endpoint. Unlike submit, this
        // request carries none of the APIParameter base parameters.
        OkGo
                .<APIResult<UploadFileModel>> post(APIUrls.File.UPLOAD)
                .tag(this)
                .params("type", "space")
                .params("files", file)
                .execute(new JsonCallback<APIResult<UploadFileModel>>() {
                    @Override
                    public void onError(Response<APIResult<UploadFileModel>> response) {
                        super.onError(response);

                        view.hideProgressView();

                        // Transport or parse failures show the exception's own message text.
                        view.showMessage(response.getException().getMessage(), 2);
                    }

                    @Override
                    public void onSuccess(Response<APIResult<UploadFileModel>> response) {
                        // A nonzero errorCode shows the server's message. Otherwise the parsed
                        // data goes to the view before the progress view is hidden.
                        if (response.body().errorCode != 0) {
                            view.hideProgressView();
                            view.showMessage(response.body().message, 2);
                            return;
                        }
                        view.onUploadCompletion(response.body().data);
                        view.hideProgressView();
                    }
                });
    }
}
