/*
 * Serves as the entry point for in-app jumps. It forwards web pages to WebJumpHelper and
 * recognizes travelguide links, sending the target of their jump host through
 * RouterAction.startShareJump. The BUNDLE_KEY constants name the extras that WebJumpHelper puts
 * into router requests.
 */
package com.calterio.aichat.xm.common.router.jump;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.common.router.RouterAction;

/**
 * 跳转入口
 */
public class JumpHost {

    /**
     * 跳转链接参数 url
     */
    public static final String BUNDLE_KEY_URL = "url";
    /**
     * 跳转链接参数 title
     */
    public static final String BUNDLE_KEY_TITLE = "title";
    /**
     * 跳转链接参数 data
     */
    public static final String BUNDLE_KEY_DATA = "data";

    /**
     * 打开webViewAct
     *
     * @param context
     * @param url
     * @param title
     */
    public static void openWebViewAct(Context context, String url, String title, ClickTriggerModel trigger) {
        WebJumpHelper.openWebViewAct(context, url, title, trigger);
    }

    /**
     * 处理本地页面
     *
     * @param context
     * @param url
     * @param trigger
     * @return
     */
    public static boolean parseToLocalPage(Context context, String url, ClickTriggerModel trigger) {
        boolean isMyUrl = false;
        if (url.startsWith("travelguide://")) {
            Uri uri = Uri.parse(url);
            String source = uri.getQueryParameter("source");
            if (TextUtils.isEmpty(source)) {
                // An empty source is passed on as null rather than as an empty string.
                source = null;
            }
            String host = uri.getHost();
            if (TextUtils.equals(host, "jump")) {
                String jumpUrl = uri.getQueryParameter("url");
                RouterAction.startShareJump(context, jumpUrl, trigger.clone().setPageTitle("urlscheme").setPageSource(source));
            }
            isMyUrl = true;
        }

        return isMyUrl;
    }
}
