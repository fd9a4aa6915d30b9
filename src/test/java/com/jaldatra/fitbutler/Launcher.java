/*
 * Manual entry point run as a test. It signs in with the token system property, or token-anna when
 * none is set, and opens the records screen under Robolectric against the local API server. It
 * then waits for the first load and prints the title, the button text, every row and any alert.
 */
package com.jaldatra.fitbutler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatra.fitbutler.app.suspend.record.SuspendRecordsActivity;
import com.jaldatra.fitbutler.common.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The README's start, outside the suite: signs in with a token of the stand-in's data, prints the records screen. */
public class Launcher extends LocalServer {

    @Test
    public void start() throws Exception {
        LoginManager.login(System.getProperty("token", "token-anna"));
        Activity screen = Robolectric.buildActivity(SuspendRecordsActivity.class).setup().get();
        // A hidden progress view is the sign that the load answered. await gives up after five
        // seconds, and the printing goes ahead with whatever the screen shows.
        await(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        System.out.println("== " + screen.getTitle() + "\n[" + ((TextView) screen.findViewById(R.id.new_request)).getText() + "]");
        ListView records = screen.findViewById(R.id.records);
        for (int i = 0; i < records.getCount(); i++) System.out.println("  " + records.getItemAtPosition(i));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog returns null when no dialog was shown, so only an error prints a
        // line.
        if (alert != null) System.out.println("alert: " + shadowOf(alert).getMessage());
    }
}
