/*
 * Implements the app-level service interface by forwarding each call to an existing helper. Login
 * goes to LoginHelper, logout clears the session through UniLogin and then opens the main screen,
 * and the map action shows a popup through AMapHelper; the router annotation registers one shared
 * instance under a fixed key.
 */
package com.calterio.aichat.xm.fakes;

import android.app.Activity;
import android.content.Context;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver;
import com.calterio.aichat.xm.common.router.service.IAIXMAppService;
import com.calterio.aichat.xm.helper.JumpHelper;
import com.calterio.aichat.xm.util.AMapHelper;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.router.interfaces.annotation.RouterService;

@RouterService(interfaces = IAIXMAppService.class, key = "/service/app/aixm_application", singleton = true)
public class FakeAIXMAppService implements IAIXMAppService {
    @Override
    public String getApplicationId() {
        // Returns a fixed identifier rather than one read from the running Context.
        return "com.calterio.aichat.xm";
    }

    @Override
    public void appLogin(Context context, ClickTriggerModel trigger, ILoginActionObserver observer) {
        LoginHelper.login(context, trigger, observer);
    }

    @Override
    public void appLogout(Context context, ClickTriggerModel trigger) {
        // 触发登出
        UniLogin.logout();
        // Navigation comes after UniLogin.logout() returns, and the click trigger is passed on
        // unchanged.
        JumpHelper.INSTANCE.openMainJapanAct(context, trigger);
    }

    @Override
    public void locationOpenInMap(Activity context, String poiName, double lat, double lng) {
        AMapHelper.INSTANCE.locationOpenInMapPopupWindow(context, poiName, lat, lng);
    }
}
