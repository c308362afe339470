/*
 * Callbacks that toggle the navigation bar and floating button, open chat, and show or hide a
 * loading view.
 */
package com.calterio.aichat.xm.common.base.web;

public interface JSWebViewConfigListener {

    void setNavigationBarDisplay(boolean display, int animate);
    void showOrHideFloatingButton(boolean show, int position);

    void gotoChatPage();

    void showLoadingView(String text);

    void hideLoadingView();
}
