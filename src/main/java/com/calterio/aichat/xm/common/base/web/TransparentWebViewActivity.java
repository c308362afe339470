/*
 * Hybrid web activity at a local transparent route. It hides both bars, makes the WebView
 * background transparent, skips the page-start top margin, and ignores titles and click events. It
 * posts true on the AI_CHAT_LOADING_MAIN bus event when a page finishes and also on a load error,
 * so listeners get the signal whether or not loading succeeded.
 */
package com.calterio.aichat.xm.common.base.web;

import android.view.View;
import android.webkit.WebView;

import modularbus.ModularBus;

import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable;
import com.calterio.router.interfaces.annotation.RouterUri;

@RouterUri(path = "/aichatxm/local/transparent/web", type = 3001, exported = true)
public class TransparentWebViewActivity extends BaseHybridWebActivity {

    @Override
    public void onPageFinished() {
        super.onPageFinished();
        ModularBus.get().getTable(ModularBusMsgAsCommonBusTable.class).AI_CHAT_LOADING_MAIN().post(true);
    }

    @Override
    public void initCustom() {
        // Color 0 is fully transparent ARGB, so whatever lies behind the WebView shows through.
        mWebView.setBackgroundColor(0);
    }

    @Override
    public boolean isPageStartInitTopMargin() {
        return false;
    }

    @Override
    public void initContentView() {

    }

    @Override
    public void initBar() {
        // GONE rather than INVISIBLE, so the bars take no layout space and the page fills the
        // screen.
        appbarLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedTitle(MfwHybridWebView view, String title) {

    }

    @Override
    public void onClickEvent(String clickName) {

    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        ModularBus.get().getTable(ModularBusMsgAsCommonBusTable.class).AI_CHAT_LOADING_MAIN().post(true);
    }
}
