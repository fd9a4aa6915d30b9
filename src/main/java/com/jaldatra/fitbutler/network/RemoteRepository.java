/*
 * Builds the app's server requests with OkGo and returns each as an RxJava Single that parses the
 * JSON reply into an APIResult wrapper. Every method except the clock fetch is a POST carrying the
 * shared parameters from APIParameter.getParameters(). Because of subscribeOn(Schedulers.io()),
 * the request runs on the IO scheduler, and it is only sent once the caller subscribes.
 */
package com.jaldatra.fitbutler.network;

import com.jaldatra.fitbutler.Helper.DateHelper;
import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.MemberSetting;
import com.jaldatra.fitbutler.ViewModel.ServerTime;
import com.jaldatra.fitbutler.app.membershipRecord.CheckInRecordModel;
import com.jaldatra.fitbutler.app.notificationCenter.UnreadNotificationCount;
import com.jaldatra.fitbutler.callback.JsonConvert;
import com.jaldatra.fitbutler.common.TimeManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.SingleResponse;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemoteRepository {
    /**
     * This is the only GET here and the only request that sends no shared parameters.
     */
    public static Single fetchServerTime() {
        return OkGo.<APIResult<ServerTime>>get(APIUrls.System.GET_CLOCK)
                .converter(new JsonConvert<APIResult<ServerTime>>() {
                })
                .adapt(new SingleResponse<APIResult<ServerTime>>())
                .subscribeOn(Schedulers.io());
    }

    public static Single updateMemberSetting(MemberSetting memberSetting) {
        // The cast types post so that the later params calls can be chained onto it.
        PostRequest<APIResult> post = (PostRequest<APIResult>) OkGo.<APIResult>post(APIUrls.MemberSetting.UPDATE)
                .params(APIParameter.getParameters());
        // Only INDOOR_CYCLING sends sizes, and every other group takes the invoice branch. For
        // example, a shoe size of 0 is posted as 40.
        if (memberSetting.getGroup() == MemberSetting.Group.INDOOR_CYCLING) {
            // Unset sizes fall back to defaults
            post.params("indoor_cycling_cloth_size", memberSetting.getIndoorCyclingClothSize() == null ? "L" : memberSetting.getIndoorCyclingClothSize())
                    .params("indoor_cycling_shoe_size", memberSetting.getIndoorCyclingShoeSize() == 0 ? 40 : memberSetting.getIndoorCyclingShoeSize());
        } else {
            // Each invoice field is sent only when non-empty. The getters must not return null,
            // since isEmpty is called on them directly.
            if (!memberSetting.getInvoiceEmail().isEmpty()) {
                post.params("invoice_email", memberSetting.getInvoiceEmail());
            }
            if (!memberSetting.getInvoiceCarrier().isEmpty()) {
                post.params("invoice_carrier", memberSetting.getInvoiceCarrier());
            }
            if (!memberSetting.getInvoiceTaxId().isEmpty()) {
                post.params("invoice_tax_id", memberSetting.getInvoiceTaxId());
            }
            if (!memberSetting.getInvoiceTaxTitle().isEmpty()) {
                post.params("invoice_tax_title", memberSetting.getInvoiceTaxTitle());
            }
        }
        // INVOICE maps to "invoice" and any other group maps to "indoor_cycling", matching
        // fetchMemberSetting.
        post.params("group", memberSetting.getGroup() == MemberSetting.Group.INVOICE ? "invoice" : "indoor_cycling")
                .converter(new JsonConvert<APIResult>() {
                });
        return post.adapt(new SingleResponse<APIResult>()).subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same group-to-string mapping as updateMemberSetting, so a setting is read and
     * written under the same key.
     */
    public static Single fetchMemberSetting(MemberSetting.Group group) {
        return  OkGo.<APIResult<MemberSetting>>post(APIUrls.MemberSetting.GET)
                .params(APIParameter.getParameters())
                .params("group", group == MemberSetting.Group.INVOICE ? "invoice" : "indoor_cycling")
                .converter(new JsonConvert<APIResult<MemberSetting>>() {
                }).adapt(new SingleResponse<APIResult<MemberSetting>>()).subscribeOn(Schedulers.io());
    }

    public static Single fetchAccessRecord() {
        // Both bounds are derived from this one instant, so they describe the same day even if the
        // clock moves on between calls.
        Date now = TimeManager.getDateNow();
        // With a zero offset on Calendar.DATE, the start and end stay on the day of now before
        // TimeFormat turns them into strings.
        Date startTime = DateHelper.getDateFrom(now, Calendar.DATE, 0, DateHelper.START_OF_DAY);
        Date endTime = DateHelper.getDateFrom(now, Calendar.DATE, 0, DateHelper.END_OF_DAY);
        return OkGo.<APIResult<List<CheckInRecordModel>>>post(APIUrls.User.CHECK_IN_RECORDS)
                .params("start_time", TimeFormat.format(startTime))
                .params("end_time", TimeFormat.format(endTime))
                .params(APIParameter.getParameters())
                .converter(new JsonConvert<APIResult<List<CheckInRecordModel>>>() {})
                .adapt(new SingleResponse<APIResult<List<CheckInRecordModel>>>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The shared parameters alone identify whose unread count is returned.
     */
    public static Single fetchUnreadNotificationCount() {
        return OkGo.<APIResult<UnreadNotificationCount>>post(APIUrls.Push.COUNT)
                .params(APIParameter.getParameters())
                .converter(new JsonConvert<APIResult<UnreadNotificationCount>>() {
                })
                .adapt(new SingleResponse<APIResult<UnreadNotificationCount>>())
                .subscribeOn(Schedulers.io());
    }
}
