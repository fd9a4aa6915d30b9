/*
 * Runs each RemoteRepository call against a live server and checks its answer. The same token
 * signs in before every test. The data helper blocks on the returned Single, unwraps the APIResult
 * and fails the test on any nonzero error code. The settings tests write with updateMemberSetting
 * and then read back with fetchMemberSetting, so they depend on the server keeping what was
 * written between calls.
 */
package com.jaldatra.fitbutler.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.LocalServer;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.MemberSetting;
import com.jaldatra.fitbutler.ViewModel.ServerTime;
import com.jaldatra.fitbutler.app.membershipRecord.CheckInRecordModel;
import com.jaldatra.fitbutler.app.notificationCenter.UnreadNotificationCount;
import com.jaldatra.fitbutler.common.LoginManager;
import com.lzy.okgo.model.Response;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RemoteRepositoryTest extends LocalServer {

    @Before
    public void signIn() {
        LoginManager.login("token-anna");
    }

    /**
     * Takes a raw Single so that one helper serves every repository call, and T comes from the
     * caller's assignment. The unchecked casts assume the Single yields a Response whose body is
     * an APIResult. blockingGet rethrows a failed call, so a transport error fails the test before
     * the assertion is reached.
     */
    private static <T> T data(Single single) {
        APIResult<T> result = ((Response<APIResult<T>>) single.blockingGet()).body();
        // The server's message is the assertion message, so a nonzero errorCode fails with the
        // reason the server gave.
        assertEquals(result.message, 0, result.errorCode);
        return result.data;
    }

    @Test
    public void fetchServerTimeGivesTheServerClock() {
        ServerTime time = data(RemoteRepository.fetchServerTime());
        // Compares whole seconds, so local milliseconds are divided by 1000, and the two clocks
        // may differ by less than 5 seconds.
        assertTrue(Math.abs(time.timestamp - System.currentTimeMillis() / 1000) < 5);
    }

    @Test
    public void invoiceSettingKeepsWhatWasSentAndLeavesBlankFieldsOut() {
        MemberSetting setting = new MemberSetting();
        setting.group = MemberSetting.Group.INVOICE;
        setting.invoiceTaxId = "12345678";
        data(RemoteRepository.updateMemberSetting(setting));
        // The test expects this empty tax id not to be sent, so 12345678 from the first update is
        // still stored when the settings are read back.
        setting.invoiceTaxId = "";
        setting.invoiceEmail = "anna@example.com";
        setting.invoiceCarrier = "/ABC1234";
        data(RemoteRepository.updateMemberSetting(setting));

        MemberSetting fetched = data(RemoteRepository.fetchMemberSetting(MemberSetting.Group.INVOICE));
        assertEquals("anna@example.com", fetched.getInvoiceEmail());
        assertEquals("/ABC1234", fetched.getInvoiceCarrier());
        assertEquals("12345678", fetched.getInvoiceTaxId());
        assertEquals("", fetched.getInvoiceTaxTitle());
    }

    @Test
    public void indoorCyclingWithUnsetSizesStoresLAnd40() {
        MemberSetting setting = new MemberSetting();
        setting.group = MemberSetting.Group.INDOOR_CYCLING;
        // No sizes are set before this update, yet the test expects L and 40 to be stored.
        data(RemoteRepository.updateMemberSetting(setting));

        MemberSetting fetched = data(RemoteRepository.fetchMemberSetting(MemberSetting.Group.INDOOR_CYCLING));
        assertEquals("L", fetched.getIndoorCyclingClothSize());
        assertEquals(40, fetched.getIndoorCyclingShoeSize());
    }

    @Test
    public void fetchAccessRecordGivesTodaysCheckInsOnly() {
        List<CheckInRecordModel> records = data(RemoteRepository.fetchAccessRecord());
        assertEquals(1, records.size());
        // The expected value is built from today's date plus 07:30:00, so the test holds on any
        // day as long as today's only record is at that time.
        assertEquals(TimeFormat.format(new Date(), "yyyy-MM-dd") + " 07:30:00", TimeFormat.format(records.get(0).checkInTime));
    }

    @Test
    public void fetchUnreadNotificationCountCountsTheUnread() {
        UnreadNotificationCount count = data(RemoteRepository.fetchUnreadNotificationCount());
        assertEquals(2, count.count);
    }
}
