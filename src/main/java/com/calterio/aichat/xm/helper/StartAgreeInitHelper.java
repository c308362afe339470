/*
 * Runs the startup work that follows privacy-agreement acceptance in a fixed sequence. The
 * sequence covers base SDK setup, device and request parameters, the voice config fetch, ShuMeng
 * IDs, Bugly, the WebView implementation, and finally the open-UDID cookie.
 */
package com.calterio.aichat.xm.helper;

import android.content.Context;

import app.analytics.GlobalParams;
import app.device.SystemInfo;

import com.calterio.aichat.xm.common.CommonSDK;
import com.calterio.aichat.xm.common.base.web.impl.WebViewInitial;
import com.calterio.aichat.xm.net.request.GlobalVoiceConfigRequest;
import com.calterio.muskmelon.Muskmelon;
import com.calterio.muskmelon.aichatbiz.AIChatXMInitial;
import com.calterio.muskmelon.aichatbiz.base.AppBaseParamsHelper;
import com.calterio.muskmelon.aichatbiz.cookie.AIXMCookieManager;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.cookie.BaseCookieManager;

public class StartAgreeInitHelper {

	public static void initData(Context context) {
		AIChatXMInitial.privacyAgreeInit(CommonSDK.getApplication());

		GlobalParams.setAndroidId(SystemInfo.getAndroidId(context));

		AppBaseParamsHelper.getInstance().forceUpdateGenerateBaseParams();

		// 业务相关数据
		GlobalVoiceConfigRequest.getConfig(context);

		// 数盟
		ShuMengHelper.initSDK(CommonSDK.getApplication(), true);
		// initSDK has just set hasInit, so getID skips its own initialization and goes straight to
		// the ID requests.
		ShuMengHelper.getID(CommonSDK.getApplication());

		/**bugly*/
		BuglyHelper.initBugly(CommonSDK.getApplication());

		//init webView impl
		WebViewInitial.initWebImpl();

		/**手动写入cookie*/
		BaseCookieManager manager = Muskmelon.getCookieJar();
		// The cookie is written only when the jar is the AIXM implementation, and any other jar is
		// left untouched.
		if (manager instanceof AIXMCookieManager) {
			((AIXMCookieManager) manager).addSpCookieForCur("__openudid", CommonParamsGlobal.OpenUuid);
		}
	}
}
