/*
 * Callback pair UniLogin fires after login succeeds or logout completes.
 */
package com.calterio.muskmelon.aichatbiz.login;

/**
 * 登录的通知。
 */

public interface OnLoginActionListener {

    void onLogin();

    void onLogout();
}
