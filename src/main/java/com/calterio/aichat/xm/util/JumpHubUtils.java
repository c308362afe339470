/*
 * Turns an external launch mode into a ClickTriggerModel that records how the app was opened, and
 * sends push intents on to SchemeActivity. It also defines string constants for the scheme, the
 * host and the source parameter names.
 */
package com.calterio.aichat.xm.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.SchemeActivity;

import java.util.UUID;

public class JumpHubUtils {

    public static final String MFW_SCHEME = "travelguide";

    public static final String MFW_HOST = "jump";

    public final static String MFW_BASIC = "mfw_basic";

    public static final String APP_LINK = "ulink";

    public static final String _SOURCE = "source";

    public static final String _SOURCE_WAY = "source_way";

    public static final String _SOURCE_JUMP_URL = "source_jump_url";

    public static final String MFW_PARAMS_EXIT = "exit";

    /**
     * 获取外调来源跳转模型
     */
    public static ClickTriggerModel getSourceTrigger(String launchMode, String jumpSegment, String jumpUrl) {
        ClickTriggerModel model = null;
        // Each call gets a fresh random id, which is passed as the model's seventh constructor
        // argument.
        String dataId = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(launchMode)) {
            return null;
        }
        // A mode that matches none of these cases leaves model null, and an empty mode has already
        // returned null; "push", for example, yields a model labelled Push that carries the
        // caller's segment and URL.
        switch (launchMode) {
            case APP_LINK:
                model = new ClickTriggerModel("应用外调用", jumpSegment, "ulink", null, null, jumpUrl, dataId, null);
                break;
            case "deeplink":
                model = new ClickTriggerModel("应用外调用", jumpSegment, "AppPasscode", null, null, jumpUrl, dataId, null);
                break;
            case "push":
                model = new ClickTriggerModel("应用外调用", jumpSegment, "Push", null, null, jumpUrl, dataId, null);
                break;
            case "weight":
                model = new ClickTriggerModel("应用外调用", jumpSegment, "Widget", null, null, jumpUrl, dataId, null);
                break;
            case "uri_scheme":
                model = new ClickTriggerModel("应用外调用", jumpSegment, "AppScheme", null, null, jumpUrl, dataId, null);
                break;
            case "wxmini":
                model = new ClickTriggerModel("应用外调用", jumpSegment, "微信小程序", null, null, jumpUrl, dataId, null);
                break;
            // Only this mode uses the 基础模式调用 category, and every other case is tagged 应用外调用.
            case MFW_BASIC:
                model = new ClickTriggerModel("基础模式调用", jumpSegment, MFW_BASIC, null, null, jumpUrl, dataId, null);
                break;
        }
        return model;
    }

    /**
     * Points the caller's intent, with whatever data and extras it already carries, at
     * SchemeActivity; a null intent is ignored.
     */
    public static void handlePushIntent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // 可能从非 Activity 的 Context 启动，需要新任务标记
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SchemeActivity.class);
        context.startActivity(intent);
    }
}
