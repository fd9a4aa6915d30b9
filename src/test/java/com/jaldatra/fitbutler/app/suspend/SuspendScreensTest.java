/*
 * End-to-end tests of the two leave screens against the local API server. Helpers sign in, open
 * the records screen, open the form through its button, pick dates in the real DatePickerDialog
 * and submit, then read back rows and alerts. The tests depend on the server's data for
 * token-anna, token-ben and token-unknown. They also depend on each answer either hiding the
 * progress view or finishing the screen.
 */
package com.jaldatra.fitbutler.app.suspend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.LocalServer;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.membership.Membership;
import com.jaldatra.fitbutler.app.suspend.form.SuspendFormActivity;
import com.jaldatra.fitbutler.app.suspend.record.SuspendRecordsActivity;
import com.jaldatra.fitbutler.common.LoginManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class SuspendScreensTest extends LocalServer {

    private static void awaitIdle(Activity activity) throws InterruptedException {
        // The wait ends when the screen is finishing or its progress view is gone, since a
        // finishing screen may never hide its progress.
        await(() -> activity.isFinishing() || activity.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    private static ActivityController<SuspendRecordsActivity> records(String token) throws InterruptedException {
        // The token is stored before setup, because setup runs onResume, which already starts the
        // first reload.
        LoginManager.login(token);
        ActivityController<SuspendRecordsActivity> controller = Robolectric.buildActivity(SuspendRecordsActivity.class).setup();
        awaitIdle(controller.get());
        return controller;
    }

    private static List<String> shown(Activity records) {
        ListView list = records.findViewById(R.id.records);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.add(list.getItemAtPosition(i).toString());
        return rows;
    }

    private static SuspendFormActivity form(Activity records, int checkedMemberships) {
        records.findViewById(R.id.new_request).performClick();
        // The form is built from the Intent the records screen started, so it receives the same
        // memberships extra a real tap would send.
        SuspendFormActivity form = Robolectric.buildActivity(SuspendFormActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        LinearLayout memberships = form.findViewById(R.id.memberships);
        // Checks the first n boxes in the order of the offered memberships; 0 leaves every box
        // unchecked.
        for (int i = 0; i < checkedMemberships; i++) ((CheckBox) memberships.getChildAt(i)).setChecked(true);
        return form;
    }

    /**
     * Opens the picker through the button, sets it to today plus daysFromNow, presses OK and idles
     * the looper so the listener writes the text. Returns that date formatted the way the screen
     * formats it, for comparing rows.
     */
    private static String pick(SuspendFormActivity form, int button, int daysFromNow) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromNow);
        form.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar's month is 0-based, the same as updateDate expects.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return TimeFormat.format(day.getTime(), "yyyy-MM-dd");
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no alert has been shown since the last reset.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Submits the form and gives the message it ends with, null when it went back to the records. */
    private static String submit(SuspendFormActivity form) throws InterruptedException {
        // Reset first, so an alert from an earlier step is not read as this submit's answer.
        ShadowAlertDialog.reset();
        form.findViewById(R.id.submit).performClick();
        await(() -> form.isFinishing() || alert() != null);
        // On a timeout, alert() is null and String.valueOf turns it into the text null. That keeps
        // a timeout distinct from the null that means the form finished.
        return form.isFinishing() ? null : String.valueOf(alert());
    }

    @Test
    public void recordsScreenListsTheWindowsRecordsAndOffersSuspendableMemberships() throws Exception {
        SuspendRecordsActivity records = records("token-anna").get();
        // Expects token-anna's data on the server to yield a Business trip row but no Knee surgery
        // row.
        assertTrue(shown(records).stream().anyMatch(row -> row.endsWith(": Business trip")));
        assertFalse(shown(records).stream().anyMatch(row -> row.contains("Knee surgery")));

        records.findViewById(R.id.new_request).performClick();
        List<String> offered = new ArrayList<>();
        for (Membership membership : (List<Membership>) shadowOf(records).getNextStartedActivity()
                .getSerializableExtra(SuspendFormActivity.MEMBERSHIPS)) {
            offered.add(membership.getName());
        }
        // Exactly these two memberships are offered, in this order, so the form will show two
        // boxes.
        assertEquals(List.of("Annual membership", "Yoga class pack"), offered);
    }

    @Test
    public void submittedLeaveRequestShowsInTheRecords() throws Exception {
        ActivityController<SuspendRecordsActivity> records = records("token-anna");
        SuspendFormActivity form = form(records.get(), 2);
        // The start is a week ahead and the end two days after it, so the date order is valid.
        String start = pick(form, R.id.start_date, 7);
        String end = pick(form, R.id.end_date, 9);
        ((EditText) form.findViewById(R.id.reason)).setText("Family visit");
        ((CheckBox) form.findViewById(R.id.not_to_upload)).setChecked(true);

        // The form must finish rather than alert. not_to_upload is checked, so no attachment is
        // required.
        assertNull(submit(form));
        // Pause and resume run onResume again, which reloads, just as returning from the form
        // does.
        records.pause().resume();
        awaitIdle(records.get());
        // The row joins start and end with " ~ " and appends the reason after ": ".
        assertTrue(shown(records.get()).contains(start + " ~ " + end + ": Family visit"));
    }

    @Test
    public void attachedFileGivesTheFormItsFileId() throws Exception {
        // Only one membership is checked, which is enough for the form to pass.
        SuspendFormActivity form = form(records("token-anna").get(), 1);
        pick(form, R.id.start_date, 20);
        pick(form, R.id.end_date, 21);
        Uri note = Uri.parse("content://files/note.pdf");
        // Robolectric's resolver serves these bytes for the URI, so the copy into the cache
        // succeeds without a real file.
        shadowOf(form.getContentResolver()).registerInputStream(note, new ByteArrayInputStream("%PDF".getBytes()));

        form.findViewById(R.id.attach).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Answers the picker's request with the URI as a chosen file. onActivityResult then copies
        // the file and uploads it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(note));
        // Waits for the upload's answer so the form carries the new file id. Submit then succeeds
        // without not_to_upload being checked.
        awaitIdle(form);
        assertNull(submit(form));
    }

    @Test
    public void formAndSignInErrorsShowTheirMessages() throws Exception {
        // Built without signing in, so the first load must end in the login-again alert with the
        // progress view hidden again.
        Activity signedOut = Robolectric.buildActivity(SuspendRecordsActivity.class).setup().get();
        assertEquals(signedOut.getString(R.string.alert_msg_login_again), alert());
        assertEquals(View.GONE, signedOut.findViewById(R.id.progress).getVisibility());

        SuspendFormActivity form = form(records("token-anna").get(), 0);
        // Each submit fixes one problem, so the messages show the order in which the checks run:
        // attachment, then memberships, then date format, then date order.
        assertEquals(form.getString(R.string.alert_upload_image_message), submit(form));
        ((CheckBox) form.findViewById(R.id.not_to_upload)).setChecked(true);
        assertEquals(form.getString(R.string.alert_memberships_message), submit(form));
        ((CheckBox) ((LinearLayout) form.findViewById(R.id.memberships)).getChildAt(0)).setChecked(true);
        // No dates are picked yet, so the format check fails first.
        assertEquals("Give the start and end date as yyyy-MM-dd", submit(form));
        pick(form, R.id.start_date, 5);
        // The end is two days before the start, which trips the date-order check.
        pick(form, R.id.end_date, 3);
        assertEquals("The end date is before the start date", submit(form));
    }

    @Test
    public void loginTakenOrUnknownSignsOut() throws Exception {
        // One token the server treats as taken and one it does not know. Both must end signed out
        // with the screen closing.
        for (String token : new String[] {"token-ben", "token-unknown"}) {
            SuspendRecordsActivity records = records(token).get();
            assertEquals(records.getString(R.string.alert_msg_login_again), alert());
            // BaseActivity.logout removed the token and then finished the screen.
            assertFalse(LoginManager.isLogin());
            assertTrue(records.isFinishing());
        }
    }
}
