/*
 * Builds and starts router requests for web and map pages. Each method creates a RouterRequest for
 * a path from RouterUriPath, puts its arguments under named keys and the click trigger under
 * click_trigger_model, then starts it. getSeparatorForUrl picks the character used to append the
 * next query parameter to a URL.
 */
package com.calterio.aichat.xm.common.router.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.common.router.RouterUriPath;

import router.Router;
import router.RouterRequest;

public class WebJumpHelper {
    public static String getSeparatorForUrl(String url) {
        Uri mUri = android.net.Uri.parse(url);
        String encodedQuery = mUri.getEncodedQuery();
        // Returns "?" when the URL has no query or an empty one, and "&" otherwise. For example, a
        // URL without "?" gives "?", and one ending in "?x=1" gives "&".
        return encodedQuery == null || encodedQuery.isEmpty() ? "?" : "&";
    }




    public static void openSinglePoiAct(Context context, String lat, String lng, String title, String detail, ClickTriggerModel trigger) {
        RouterRequest startBuilder = new RouterRequest(context, RouterUriPath.URI_SINGLE_POI_INDEX);
        startBuilder.putString("lat", lat);
        startBuilder.putString("lng", lng);
        startBuilder.putString("title", title);
        startBuilder.putString("desc", detail);
        startBuilder.putExtra("click_trigger_model", trigger);
        // Unlike the two web methods, this one starts through the request itself rather than
        // through Router.start.
        startBuilder.start();
    }

    public static void openTransparentWebViewAct(Context context, String url, ClickTriggerModel trigger) {
        RouterRequest startBuilder = new RouterRequest(context, RouterUriPath.URI_TRAN_WEB_VIEW);
        startBuilder.setLaunchMode(2);
        startBuilder.putString(JumpHost.BUNDLE_KEY_URL, url);
        startBuilder.putExtra("click_trigger_model", trigger);
        startBuilder.setTransition(0, 0);
        Router.start(startBuilder);
    }

    /**
     * 打开webViewAct
     *
     * @param context
     * @param url
     * @param title
     */
    public static void openWebViewAct(Context context, String url, String title, ClickTriggerModel trigger) {
        RouterRequest startBuilder = new RouterRequest(context, RouterUriPath.URI_WEB_VIEW);
        startBuilder.setLaunchMode(2);
        startBuilder.putString(JumpHost.BUNDLE_KEY_URL, url);
        // A null title is sent as an empty string, so the title extra is never null, while the url
        // is passed as given.
        startBuilder.putString(JumpHost.BUNDLE_KEY_TITLE, title == null ? "" : title);
        startBuilder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startBuilder.putExtra("click_trigger_model", trigger);
        Router.start(startBuilder);
    }

}
