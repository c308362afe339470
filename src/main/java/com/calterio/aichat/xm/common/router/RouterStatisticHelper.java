/*
 * Reports router outcomes as click events under "router_monitor". Each event holds a map with the
 * result code, description, jump URL, web-open flag, route path and the activity extras as text,
 * and it is tagged with the click trigger model taken from those extras.
 */
package com.calterio.aichat.xm.common.router;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;

import app.analytics.EventFacade;

import java.util.HashMap;

import router.RouterRequest;

/**
 * 统计工具类
 */
public class RouterStatisticHelper {

    private static final String ROUTER_MONITOR_CODE = "router_monitor";

    private static final String RESULT_CODE = "result_code";
    private static final String RESULT_DESC = "result_desc";
    private static final String SHARE_JUMP_URL = "share_jump_url";
    private static final String IS_WEB_OPEN = "is_web_open";
    private static final String PATH = "path";
    private static final String BUNDLE_VALUE = "bundle_value";

    public static void sendRouterResultEvent(Context context, @NonNull RouterRequest routeInfo, int resultErrorCode, String resultDesc, boolean isWebOpen) {
        // A null context sends nothing.
        if (context == null) {
            return;
        }

        // When the request has no nested activity bundle, an empty one is used, so the trigger
        // model is null and the logged bundle text describes an empty bundle.
        Bundle bundle = (Bundle) routeInfo.getExtras().get("com.calterio.router.activity.intent_extra");
        if (bundle == null) {
            bundle = new Bundle();
        }
        ClickTriggerModel clickTriggerModel = bundle.getParcelable("click_trigger_model");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(RESULT_CODE, resultErrorCode);
        hashMap.put(RESULT_DESC, resultDesc);

        hashMap.put(SHARE_JUMP_URL, routeInfo.getJumpUrl());
        hashMap.put(IS_WEB_OPEN, isWebOpen);
        hashMap.put(PATH, routeInfo.getPath());
        // The bundle is logged through toString rather than as structured values.
        hashMap.put(BUNDLE_VALUE, bundle.toString());
        EventFacade.trackClick(ROUTER_MONITOR_CODE, hashMap, clickTriggerModel);
    }

}
