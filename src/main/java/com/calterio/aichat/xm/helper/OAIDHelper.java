/*
 * Requests the device OAID from the ShuMeng SDK, starting that SDK first if needed, and records a
 * usable new value in the analytics channel, the shared global and preferences. The result arrives
 * asynchronously in the SDK listener, and the optional callback then gets the raw value, even when
 * nothing was stored.
 */
package com.calterio.aichat.xm.helper;

import android.app.Application;
import android.text.TextUtils;

import app.analytics.EventFacade;
import app.util.RoadbookPrefs;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

public class OAIDHelper {
    public final static String ANDROID_OAID = "android_oaid";

    public interface OAIDCallback {
        void onOAID(String oaid);
    }

    public static void getOAID(Application application) {
        getOAID(application, null);
    }

    public static void getOAID(final Application application, final OAIDCallback callback) {

        if (!ShuMengHelper.hasInit) {
            ShuMengHelper.initSDK(application, true);
        }
        Main.getOpenAnmsID(application, new Listener() {
            @Override
            public void handler(final String oaid) {

                // An empty value or "NA" in any letter case counts as no OAID, so the previously
                // stored value is kept.
                if (!TextUtils.isEmpty(oaid) && !"NA".equalsIgnoreCase(oaid)) {
                    String oldOaid = RoadbookPrefs.getString(ANDROID_OAID);
                    // All three writes are skipped when the value is unchanged, for example when
                    // the same OAID comes back on a later launch.
                    if (TextUtils.isEmpty(oldOaid) || !TextUtils.equals(oldOaid, oaid)) {
                        EventFacade.setChannel(oaid);
                        CommonParamsGlobal.ANDROID_OAID = oaid;
                        RoadbookPrefs.putString(ANDROID_OAID, oaid);
                    }
                }
                OAIDCallback listener = callback;
                if (listener != null) {
                    listener.onOAID(oaid);
                }
            }
        });
    }
}
