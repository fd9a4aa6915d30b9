/*
 * Stores the member's user token in the login SharedPreferences. A non-empty stored token counts
 * as signed in. logout removes the key, after which getUserToken falls back to an empty string.
 */
package com.jaldatra.fitbutler.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldatra.fitbutler.GApp;

/**
 * Keeps the user token of the signed-in member.
 */
public class LoginManager {

    private static final String USER_TOKEN = "user_token";

    /**
     * Looked up on every call, so it depends on GApp's context having been set.
     */
    private static SharedPreferences preferences() {
        return GApp.getAppContext().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        // Storing an empty token through login also counts as signed out.
        return !getUserToken().isEmpty();
    }

    public static String getUserToken() {
        return preferences().getString(USER_TOKEN, "");
    }

    /** A sign-in stores the token the server gave. */
    public static void login(String userToken) {
        preferences().edit().putString(USER_TOKEN, userToken).apply();
    }

    public static void logout() {
        preferences().edit().remove(USER_TOKEN).apply();
    }
}
