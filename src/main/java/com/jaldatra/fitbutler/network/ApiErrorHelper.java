/*
 * Turns a failed OkGo response into feedback on a BaseView. HTTP status 490 gets the login-again
 * message and logs the view out; any other failure shows the response's exception message.
 */
package com.jaldatra.fitbutler.network;

import android.content.Context;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.BaseView;
import com.lzy.okgo.model.Response;

public class ApiErrorHelper {

    /** As an HTTP status or an errorCode, 490 means the member's login was taken by another device. */
    public static final int LOGGED_IN_BY_ANOTHER_DEVICE = 490;

    public static boolean isLoggedInByAnotherDevice(Response<?> response) {
        // Checks only the HTTP status. An errorCode of 490 inside a successful body is not seen
        // here.
        return response.code() == LOGGED_IN_BY_ANOTHER_DEVICE;
    }

    public static void handleError(Context context, Response<?> response, BaseView view) {
        if (isLoggedInByAnotherDevice(response)) {
            view.showMessage(context.getString(R.string.alert_msg_login_again), 2);
            view.logout();
        } else {
            view.showMessage(response.getException().getMessage(), 2);
        }
    }
}
