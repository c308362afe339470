package com.calterio.aichat.xm.common.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide values: fixed keys, and what the server's config hands out at run time
 * (GlobalConfigRequest fills the page URLs, push channels and menu name; GlobalVoiceConfigRequest
 * the voice credentials).
 */
public class AIChatXMConstant {
    /** WeChat open platform app id (a placeholder until the real one is set). */
    public static final String WX_APP_KEY = "YOUR_WX_APP_KEY";
    /** The H5 page of the user's orders. */
    public static final String MY_ORDER_URL = "https://aita.travelsite.example/order/list";
    /** Treats every page as the app's own in the in-app browser (debug builds of pages). */
    public static final boolean IS_DEBUG_URL = false;

    public static String reportUrl;
    public static String feedbackUrl;
    public static String closeAccountUrl;
    public static String wishListUrl;
    public static String dialogUrl;
    public static String idCardHolderUrl;
    public static String inviteMenuName;
    public static final List<String> pushChannels = new ArrayList<>();
    /** Null until fetched after the privacy consent (or when the fetch failed). */
    public static GlobalVoiceConfig voiceConfig;
}
