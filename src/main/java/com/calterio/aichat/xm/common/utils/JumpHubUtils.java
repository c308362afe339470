/*
 * Holds the keys and values used to pass the details of an external or basic-mode launch into the
 * jump hub, and turns the launch source into an analytics ClickTriggerModel. getSourceTrigger maps
 * each known sourceWay to a trigger labeled with that channel. Every such trigger carries the jump
 * URL, the source string and a fresh random UUID. An unknown, empty or null way gives null.
 */
package com.calterio.aichat.xm.common.utils;

import android.text.TextUtils;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;

import java.util.UUID;

public class JumpHubUtils {
    public static final String MFW_BASIC = "mfw_basic";
    public static final String MFW_SCHEME = "mfwjpassistant";
    public static final String MFW_HOST = "jump";
    public static final String APP_LINK = "ulink";

    /**
     * 应用内外部拉起jumpHub参数
     */
    public static final String _SOURCE_WAY = "source_way"; //应用外拉起的方式
    public static final String _SOURCE_JUMP_URL = "source_jump_url"; //应用外拉起的跳转链接
    public static final String _IS_PRIVACY_AGREE = "isPrivacyAgree"; //是否同意隐私协议
    public static final String _SOURCE = "source";

    public static final String MFW_PARAMS_EXIT = "exit";

    /**
     * 应用埋点需要上报的应用外参数
     */
    public static ClickTriggerModel getSourceTrigger(String sourceWay, String sourceJumpUrl, String sourceString) {
        ClickTriggerModel trigger = null;
        // The UUID is made on every call, even when null is returned, so each trigger gets its own
        // pre-trigger id.
        String pretrigger = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(sourceWay)) {
            return trigger;
        }
        // Labels must match sourceWay exactly, including case. For example, "push" with URL "x"
        // builds a trigger with first argument "应用外调用", second "x" and third "Push".
        switch (sourceWay) {
            case ("deeplink"):
                trigger = new ClickTriggerModel("应用外调用", sourceJumpUrl, "MFWPasscode", null, null, sourceString, pretrigger, null);
                break;
            case ("uri_scheme"):
                trigger = new ClickTriggerModel("应用外调用", sourceJumpUrl, "MFWScheme", null, null, sourceString, pretrigger, null);
                break;
            case ("weight"):
                trigger = new ClickTriggerModel("应用外调用", sourceJumpUrl, "Widget", null, null, sourceString, pretrigger, null);
                break;
            case ("wxmini"):
                trigger = new ClickTriggerModel("应用外调用", sourceJumpUrl, "微信小程序", null, null, sourceString, pretrigger, null);
                break;
            case ("push"):
                trigger = new ClickTriggerModel("应用外调用", sourceJumpUrl, "Push", null, null, sourceString, pretrigger, null);
                break;
            case ("ulink"):
                trigger = new ClickTriggerModel("应用外调用", sourceJumpUrl, "ulink", null, null, sourceString, pretrigger, null);
                break;
            // This case matches MFW_BASIC and is the only one whose first argument is "基础模式调用"
            // rather than "应用外调用".
            case ("mfw_basic"):
                trigger = new ClickTriggerModel("基础模式调用", sourceJumpUrl, "mfw_basic", null, null, sourceString, pretrigger, null);
                break;
            // Any other string leaves trigger null.
            default:
                break;
        }
        return trigger;

    }
}
