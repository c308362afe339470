/*
 * Holds the string keys, URI and intent action names used to pass push data between components.
 */
package com.calterio.push;

/**
 * 存储push的bundle键和action
 */
public class MfwReceiverBundle {
    /**
     * Bundle extra keys under which the parsed push payload's parts are stored and read.
     */
    public static final String BUNDLE_PUSH_SOURCE_DATA = "source_data";
    public static final String BUNDLE_PUSH_TITLE = "title";
    public static final String BUNDLE_PUSH_URL = "url";
    public static final String BUNDLE_PUSH_URL_JUMP = "url_jump";
    public static final String BUNDLE_PUSH_ITEM_ID = "item_id";
    public static final String BUNDLE_PUSH_ITEM_TYPE = "item_type";
    public static final String BUNDLE_PUSH_SOURCE = "source";
    public static final String BUNDLE_MINI_PROGRAM_LAUNCH_SOURCE_DATA = "launch_source_data";
    public static final String BUNDLE_PUSH_DEFAULT_TOP_TAB_ID = "default_top_tab_id";
    public static final String BUNDLE_PUSH_DEFAULT_TOP_MDD_ID = "default_top_mdd_id";
    public static final String BUNDLE_PUSH_DISCOVERY_DEFAULT_TAB_ID = "discovery_default_tab_id";
    public static final String BUNDLE_PUSH_NEED_CLICK_EVENT = "need_click_event";
    public static final String BUNDLE_PUSH_PAYLOAD = "payload";
    public static final String BUNDLE_PUSH_MSG_ID = "msg_id";
    public static final String BUNDLE_PUSH_CHANNEL = "push_channel";

    /**
     * 标记是否由推送点击跳转过来
     */
    public static final String CAUSE_BY_PUSH = "cause_by_push";
    /**
     * Fixed URI constant for routing push content.
     */
    public static final String PUSH_URI = "http://app.travel-guide.example/push";
    /**
     * Intent action strings, all sharing one prefix so that receivers can register for each action
     * by name.
     */
    public final static String ACTION_TO_WEB = "com.calterio.aichat.xm.toWeb";
    public final static String ACTION_DELETE_NOTIFY = "com.calterio.aichat.xm.deleteNotify";

    public final static String ACTION_START_X = "com.calterio.aichat.xm.startX";
    public final static String ACTION3 = "com.calterio.aichat.xm.shareCallBack";




    /**
     * Actions for a recall notification and for its deletion.
     */
    public final static String ACTION_TO_RECALL = "com.calterio.aichat.xm.recall";
    public final static String ACTION_TO_DELETE_RECALL = "com.calterio.aichat.xm.deleterecall";

}
