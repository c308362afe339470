package com.calterio.aichat.xm.helper;

import android.app.Application;

import com.calterio.muskmelon.aichatbiz.domain.DomainBase;
import com.calterio.muskmelon.aichatbiz.domain.DomainHelper;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Crash reports (Bugly), started only after the user agreed to the privacy policy.
 */
public class BuglyHelper {
	private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

	public static void initBugly(Application application) {
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
		strategy.setAppChannel(CommonParamsGlobal.Channel);
		strategy.setAppVersion(CommonParamsGlobal.AppVerName);
		// While the domain switch points the app at another server (a test one), the reports go there too.
		String domain = DomainHelper.getCurrentDomain(application);
		if (!DomainBase.DEFAULT_ONLINE_AICHATXM_API.equals(domain)) {
			CrashReport.setServerUrl(domain);
		}
		CrashReport.initCrashReport(application, BUGLY_APP_ID, CommonParamsGlobal.isDebug, strategy);
	}
}
