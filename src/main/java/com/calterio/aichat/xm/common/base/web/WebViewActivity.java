/*
 * General browser activity that reports events through ClickEventController. Floating-AI events
 * send false when shown and true when clicked. Page click events carry the trigger, the start URL,
 * the current URL, the current title and the click name. Titles received from the page become the
 * activity title.
 */
package com.calterio.aichat.xm.common.base.web;

import com.calterio.aichat.xm.common.base.statistic.clickevents.ClickEventController;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;
import com.calterio.router.interfaces.annotation.RouterUri;

@RouterUri(path = "/aichatxm/web/general_browser", exported = true)
public class WebViewActivity extends BaseHybridWebActivity {

    @Override
    public void onAiFloatShow() {
        super.onAiFloatShow();
        ClickEventController.sendFloatAiEvent(false, trigger);
    }

    @Override
    public void onAiFloatClick() {
        super.onAiFloatClick();
        ClickEventController.sendFloatAiEvent(true, trigger);
    }

    @Override
    public void onClickEvent(String clickName) {
        // Passes a clone of trigger rather than the shared instance used by the float events.
        ClickEventController.sendGeneralBrowserClickEvent(trigger.clone(), mUrlTitle.getUrl(), mUrlTitle.getCurUrl(), mUrlTitle.getCurTitle(), clickName);
    }

    @Override
    public void initCustom() {

    }

    @Override
    public void initContentView() {

    }

    @Override
    public void onReceivedTitle(MfwHybridWebView view, String title) {
        setTitle(title);
    }
}
