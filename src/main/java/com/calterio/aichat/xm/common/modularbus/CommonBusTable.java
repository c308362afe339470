/*
 * String keys that name events on the module message bus; each key also appears as a typed
 * accessor of the same name in ModularBusMsgAsCommonBusTable.
 */
package com.calterio.aichat.xm.common.modularbus;

/**
 * <p>
 * 使用时，注意包路径
 */
public class CommonBusTable {

    //刷新首页ai
    public static final String AI_JAPAN_HOME_REFRESH = "ai_japan_home_refresh";
    //关闭首页ai
    public static final String AI_CHAT_HOME_CLOSE = "ai_chat_home_close";
    //切换图片会话信息
    public static final String AI_CHAT_SWITCH_CONVERSATION = "ai_chat_switch_conversation";

    /**
     * The bus table types the point event as ImageMessage and the points event as ImageMessages.
     */
    public static final String CHAT_IMAGE_POINT_TRIP_CHANGE="chat_image_point_trip_change";
    public static final String CHAT_IMAGE_POINTS_TRIP_CHANGE="chat_image_points_trip_change";
    public static final String AI_CHAT_LOADING_MAIN="ai_chat_loading_main";
    public static final String AI_CHAT_IMAGE_EVENT_TO_UI="ai_chat_image_event_2_ui";

}
