/*
 * Loads the signed-in user's leave records and, when the suspend_online resource flag is on, the
 * memberships that can still be suspended, passing both to SuspendRecordsContract.View. reload is
 * the entry point: it checks login, then runs fetchLeaveRecords, whose callbacks chain into
 * fetchMemberships, so the two requests run one after the other. canSuspend filters the membership
 * list on the client after the server has already been asked for non-expired ones. Every path
 * hides the progress view, and every path except a forced logout ends with refresh.
 */
package com.jaldatra.fitbutler.app.suspend.record;

import android.content.Context;

import com.jaldatra.fitbutler.Helper.DateHelper;
import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.app.membership.Membership;
import com.jaldatra.fitbutler.app.suspend.SuspendRecord;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class SuspendRecordsPresenter implements SuspendRecordsContract.Presenter {

    public SuspendRecordsContract.View mView;
    public Context mContext;

    @Inject
    public SuspendRecordsPresenter(SuspendRecordsContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void reload() {
        // When no user is logged in, it shows the re-login message and makes no request.
        if (!LoginManager.isLogin()) {
            mView.showMessage(R.string.alert_msg_login_again, 1);
            return;
        }

        fetchLeaveRecords();
    }

    /**
     * Checks run in this order: the type must be MEMBERSHIP or CLASSES, canSuspend must allow it,
     * it must not be expired, and its effective date must fall strictly before now. A CLASSES
     * membership that allows suspension, is unexpired and took effect yesterday passes. One whose
     * effective date equals the current instant fails, because before() is strict.
     */
    private boolean canSuspend(Membership membership) {
        // 在暫停資格內的商品只有 【會籍】 【包課程】
        if (membership.getType() != Membership.Type.MEMBERSHIP && membership.getType() != Membership.Type.CLASSES) return false;

        // 可否暫停
        if (membership.canSuspend() == false) return false;

        // 現在時間
        Date now = DateHelper.getNow();
        // 開始時間
        Date startDate = membership.getEffectiveDate();
        // 是否已過期
        if (membership.isExpired()) return false;
        return startDate.before(now);
    }

    private void fetchLeaveRecords() {
        // Records are requested for a window running from six months before now to one year after
        // now, both sent as yyyy-MM-dd strings.
        String startDay = TimeFormat.format(DateHelper.getDateFromMonths(-6), "yyyy-MM-dd");
        String endDay = TimeFormat.format(DateHelper.getDateFromYears(1), "yyyy-MM-dd");

        // The progress view is shown here and again in fetchMemberships. Each branch below hides
        // it once its own part is done.
        mView.showProgressView();
        OkGo
            .<APIResult<List<SuspendRecord>>> post(APIUrls.User.LEAVE_RECORDS)
            .tag(this)
            .params(APIParameter.getParameters())
            .params("start_day", startDay)
            .params("end_day", endDay)
            .execute(new JsonCallback<APIResult<List<SuspendRecord>>>() {
                @Override
                public void onError(Response<APIResult<List<SuspendRecord>>> response) {
                    super.onError(response);

                    mView.hideProgressView();

                    // A login on another device ends the flow. Any other failure shows the
                    // message, then still moves on to memberships or a refresh.
                    if (ApiErrorHelper.isLoggedInByAnotherDevice(response)) {
                        mView.showMessage(R.string.alert_msg_login_again, 2);
                        mView.logout();
                    } else {
                        mView.showMessage(response.getException().getMessage(), 2);
                        // The suspend_online boolean resource decides whether suspendable
                        // memberships are loaded at all.
                        if (mContext.getResources().getBoolean(R.bool.suspend_online)) {
                            fetchMemberships();
                        } else {
                            mView.refresh();
                        }
                    }
                }

                @Override
                public void onSuccess(Response<APIResult<List<SuspendRecord>>> response) {
                    // errorCode 490 shows the re-login message, logs out and stops there.
                    if (response.body().errorCode == ApiErrorHelper.LOGGED_IN_BY_ANOTHER_DEVICE) {
                        mView.hideProgressView();
                        mView.showMessage(R.string.alert_msg_login_again, 2);
                        mView.logout();
                        return;
                    }

                    // Any errorCode other than the logout one reaches here, and its data is handed
                    // over as received before memberships load.
                    mView.onFetchRecords(response.body().data);

                    if (mContext.getResources().getBoolean(R.bool.suspend_online)) {
                        fetchMemberships();
                    } else {
                        // Offline mode finishes here. In online mode, fetchMemberships's callbacks
                        // do the hiding and refreshing.
                        mView.hideProgressView();
                        mView.refresh();
                    }
                }
            });
    }

    private void fetchMemberships() {
        mView.showProgressView();
        // Asks the server for non-expired memberships only (is_expired=0). canSuspend still
        // rechecks isExpired for each one locally.
        OkGo
            .<APIResult<List<Membership>>> post(APIUrls.User.MEMBERSHIPS)
            .tag(this)
            .params(APIParameter.getParameters())
            .params("is_expired", 0)
            .execute(new JsonCallback<APIResult<List<Membership>>>() {
                @Override
                public void onError(Response<APIResult<List<Membership>>> response) {
                    super.onError(response);
                    mView.hideProgressView();
                    mView.refresh();
                    // Here the refresh comes before the error message, the reverse of the order in
                    // the records error path.
                    mView.showMessage(response.getException().getMessage(), 2);
                }

                @Override
                public void onSuccess(Response<APIResult<List<Membership>>> response) {
                    List<Membership> fetchedMemberships = response.body().data;
                    List<Membership> suspendableMemberships = new ArrayList<>();
                    // data is iterated directly, so it must be a list even when the server returns
                    // no memberships. The filtered list may be empty and is still delivered to the
                    // view.
                    for (Membership membership : fetchedMemberships) {
                        if (canSuspend(membership)) {
                            suspendableMemberships.add(membership);
                        }
                    }
                    mView.onFetchMemberships(suspendableMemberships);
                    mView.hideProgressView();
                    mView.refresh();
                }
            });
    }
}
