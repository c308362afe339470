/*
 * Drives the ShuMeng device-ID SDK: initSDK starts it with fixed configuration flags, and getID
 * makes sure it has started, then asks for both the ShuMeng device ID and the OAID. Both results
 * arrive asynchronously and are copied into CommonParamsGlobal and the analytics facade. The
 * static hasInit flag is shared with OAIDHelper, so either entry point skips setup once it has
 * run.
 */
package com.calterio.aichat.xm.helper;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import app.analytics.EventFacade;
import app.util.RoadbookPrefs;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

public class ShuMengHelper {
    private static final String SHU_MENG_DID = "shumeng_did";
    public static boolean hasInit = false;
    public static boolean hasSMID = false;

    public static void getID(Application application) {
        if (!hasInit) {
            initSDK(application, true);
        }

        // Deletes any ID stored under the old key; from here on the ID is kept only in memory once
        // the listener fires.
        if (!TextUtils.isEmpty(RoadbookPrefs.getString(SHU_MENG_DID))) {
            RoadbookPrefs.remove(SHU_MENG_DID);
        }

        try {
            Main.getQueryID(application, CommonParamsGlobal.Channel, "", 1, new Listener() {
                @Override
                public void handler(String smdeviceid) {
                    // The flag is set and the ID is both stored and reported on every callback,
                    // including one with an empty ID.
                    hasSMID = true;
                    CommonParamsGlobal.ShuMeng_DID = smdeviceid;
                    EventFacade.setShumengDid(smdeviceid);

                    EventFacade.reportShumengDid(CommonParamsGlobal.ShuMeng_DID);

                }
            });

            OAIDHelper.getOAID(application, oaid -> {

            });

            // A second OAID request runs 100 ms later only if the first has not yet filled
            // ANDROID_OAID; Handler() binds to the calling thread's Looper, so getID needs a
            // thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(CommonParamsGlobal.ANDROID_OAID)) {
                        OAIDHelper.getOAID(application);
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initSDK(Application application, boolean isReadPhoneStateGranted) {
        // Passing false only clears the flag and skips Main.init entirely.
        if (!isReadPhoneStateGranted) {
            hasInit = false;
            return;
        }
        hasInit = true;
        try {
            Main.init(application, "YOUR_SHUMENG_APP_KEY");
            Main.setConfig("pkglist", "1");
            Main.setConfig("cdlmt", "1");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
