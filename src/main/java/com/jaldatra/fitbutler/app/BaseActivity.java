/*
 * Shared BaseView implementation for activities. Messages appear as AlertDialogs with one OK
 * button, progress is shown or hidden through R.id.progress, and logout clears the stored token
 * before closing the screen.
 */
package com.jaldatra.fitbutler.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.common.LoginManager;

/**
 * What both screens do alike. The layouts hold a progress view with the id progress.
 */
public abstract class BaseActivity extends Activity implements BaseView {

    @Override
    public void showMessage(int titleRes, int messageRes, int type) {
        // OK has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showMessage(int messageRes, int type) {
        // Resolves the text here so that the int and String forms end in the same one-button
        // dialog.
        showMessage(getString(messageRes), type);
    }

    @Override
    public void showMessage(String message, int type) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showProgressView() {
        // If the layout lacks R.id.progress, findViewById returns null and this line throws.
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressView() {
        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    @Override
    public Context getActivityContext() {
        // Returns the activity itself, so presenters get a context tied to this screen's lifetime.
        return this;
    }

    @Override
    public void logout() {
        // The token is removed before finish, so LoginManager.isLogin is already false by the time
        // the screen closes.
        LoginManager.logout();
        finish();
    }
}
