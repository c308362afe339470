/*
 * Launches external apps from links, but only for schemes on a static whitelist filled at class
 * load, which holds one entry. tryOpenApp checks the scheme against the list; on a match, openApp
 * starts the app if its package is installed, or otherwise opens the market page for that package.
 */
package com.calterio.aichat.xm.common.router.jump;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import log.Logger;

/**
 * 唤起第三方app
 */

public class JumpToApp {

    /**
     * Mutable static list shared by all callers. Adding an InvokableApp here is how another scheme
     * becomes launchable.
     */
    static ArrayList<InvokableApp> whiteList = new ArrayList<>();

    static {
        InvokableApp alipayApp = new InvokableApp();
        alipayApp.setAppCode("com.eg.android.AlipayGphone");
        alipayApp.setScheme("alipays");
        whiteList.add(alipayApp);
    }

    private static InvokableApp checkInvokableConfig(String scheme) {
        if (whiteList == null)
            return null;
        // Matches on exact scheme text, and the first matching entry wins.
        for (InvokableApp a : whiteList) {
            if (TextUtils.equals(a.getScheme(), scheme))
                return a;
        }
        return null;
    }

    public static boolean isAppAvailable(PackageManager manager, String code) {
        try {
            // Any exception from the lookup, such as the package not being installed, counts as
            // unavailable.
            manager.getPackageInfo(code, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private static void openApp(Context manager, Uri uri) {
        try {
            String scheme = uri.getScheme();
            if (("https".equals(scheme) || "http".equals(scheme))) {
                Intent intentWeb = new Intent();
                intentWeb.setAction(Intent.ACTION_VIEW);
                intentWeb.setData(uri);
                manager.startActivity(intentWeb);
                return;
            }
            InvokableApp config = checkInvokableConfig(uri.getScheme());
            if (config == null)
                return;
            if (isAppAvailable(manager.getPackageManager(), config.getAppCode())) {
                Intent intent = new Intent();
                intent.setData(uri);
                // NEW_TASK lets the launch work from a non-Activity Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                manager.startActivity(intent);
            } else if (!TextUtils.isEmpty(config.getAppCode())) {
                // 未安装时跳转应用市场
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + config.getAppCode()));
                manager.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures such as no activity to handle the intent are swallowed; the stack trace
            // prints only in debug mode.
            if (Logger.debugMode) e.printStackTrace();
        }
    }

    public static boolean tryOpenApp(Context manager, String url) {
        Uri uri = Uri.parse(url);
        return tryOpenApp(manager, uri);
    }

    public static boolean tryOpenApp(Context manager, Uri uri) {
        // Returns true once the scheme is whitelisted, even if openApp then launches nothing.
        if (checkInvokableConfig(uri.getScheme()) != null) {
            openApp(manager, uri);
            return true;
        }
        return false;
    }


}
