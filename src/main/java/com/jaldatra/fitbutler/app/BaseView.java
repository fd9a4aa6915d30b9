/*
 * Contract that presenters use to drive a screen: messages by resource or text, the progress view,
 * a context, and signing out. BaseActivity implements all of it.
 */
package com.jaldatra.fitbutler.app;

import android.content.Context;

/**
 * What every screen offers its presenter.
 */
public interface BaseView {
    void showMessage(int titleRes, int messageRes, int type);

    void showMessage(int messageRes, int type);

    void showMessage(String message, int type);

    void showProgressView();

    void hideProgressView();

    Context getActivityContext();

    // 登出並離開畫面
    void logout();
}
