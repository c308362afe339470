/*
 * Holds the static context and authorizer used across the event SDK, and starts tracking. init
 * needs context set beforehand; it can first sync cookies with the openUdid, then calls
 * EventTracker.startLaunch. When mfwUuid is unknown, cookie syncing reads it from a hidden
 * WebView's cookies. It also writes the openUdid and launch source id cookies on a separate
 * thread.
 */
package com.calterio.core.eventsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calterio.tnative.Authorizer;
import com.calterio.tnative.AuthorizerImp;

public class SdkInitializer {
    public static Authorizer authorizer = new AuthorizerImp();

    public static Authorizer getAuthorizer() {
        return authorizer;
    }

    public static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * Uses the static context, so that field has to be assigned before this runs.
     */
    public static void initCookies() {
        syncWebCookies(context, EventConfig.DeviceInfo.getOpenUdid());
    }

    @SuppressLint("StaticFieldLeak")
    public static void syncWebCookies(final Context context, final String openUdid) {
        if (TextUtils.isEmpty(EventConfig.mfwUuid)) {
            WebView webView = new WebView(context);

            String agent = EventConfig.DeviceInfo.getUserAgent();
            if (!TextUtils.isEmpty(agent)) {
                webView.getSettings().setUserAgentString(agent);
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(final WebView view, String url) {
                    // Not view.post: the WebView is never attached to a window, and from API 24 a
                    // detached view keeps posted runnables until it is attached.
                    new Handler(Looper.myLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after onPageFinished returns, so the WebView is not destroyed
                            // inside its own callback.
                            view.destroy();
                        }
                    });
                }
            });
            webView.loadUrl("https://stats.travel.example/m_click.php");

            String cookieStr = "";
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieStr = cookieManager.getCookie(".travel.example");
            } catch (Exception ignore) {
            }

            // Scans the semicolon-separated pairs for one starting with mfw_uuid and keeps the
            // text after its last "=": "a=1; mfw_uuid=xyz" gives "xyz".
            if (!TextUtils.isEmpty(cookieStr)) {
                String[] kvs = cookieStr.split(";");
                for (String s : kvs) {
                    if (s.trim().startsWith("mfw_uuid")) {
                        String[] sp = s.split("=");
                        if (sp.length > 1) {
                            EventConfig.mfwUuid = sp[sp.length - 1];
                        }
                    }
                }
            }
            // When no cookie is found, mfwUuid is set to an empty string rather than left null.
            if (TextUtils.isEmpty(EventConfig.mfwUuid)) {
                EventConfig.mfwUuid = "";
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                CookieManager cookieManager;
                // If CookieManager.getInstance throws, the thread quits without writing any
                // cookie.
                try {
                    cookieManager = CookieManager.getInstance();
                } catch (Exception ignore) {
                    return;
                }
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(".travel.example", "__openudid=" + openUdid);

                // The channel cookie is written only when a launch source id is set.
                if (!TextUtils.isEmpty(EventConfig.launchSourceId)) {
                    cookieManager.setCookie(".travel.example", "MFW_CHID=" + EventConfig.launchSourceId);
                }

                // Pushes the cookie changes through CookieSyncManager; failures are only logged.
                try {
                    CookieSyncManager.createInstance(context).sync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns false and does nothing when context is null; otherwise returns true after starting
     * the launch.
     */
    public static boolean init(boolean preInitUdidCookie) {
        if (context == null) {
            return false;
        }
        if (preInitUdidCookie) {
            initCookies();
        }
        EventTracker.startLaunch(context);
        return true;
    }


}
