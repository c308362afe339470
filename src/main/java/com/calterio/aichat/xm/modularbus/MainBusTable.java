package com.calterio.aichat.xm.modularbus;

/**
 * Holds the string keys of bus events for choosing an AI helper, clicking its settings or a helper
 * message, sending an edited image, replacing a route from an image, and changing an itinerary or
 * adding a place to it. ModularBusMsgAsMainBusTable declares an event method with the same name
 * for each key.
 */
class MainBusTable {
    /**
     * 选择了不同AI助手事件
     */
    public static final String AI_HELPER_SELECTED_EVENT = "ai_helper_selected";

    /**
     * 选择了不同AI助手设置点击事件
     */
    public static final String AI_HELPER_SETTING_CLICK_EVENT = "ai_helper_setting_click";
    /**
     * 图片二次编辑到发送
     */
    public static final String AI_CHAT_IMAGE_EVENT_TO_SERVER = "ai_chat_image_event_2_server";
    /**
     * 图片驱动路线替换
     */
    public static final String CHAT_IMAGE_POINT_ROUTE_TRIP_REPLACE = "chat_image_point_route_trip_replace";
    /**
     * 助理消息点击事件
     */
    public static final String AI_HELPER_MSG_CLICK_EVENT = "ai_helper_msg_click";

    /**
     * 行程进行了更改
     */
    public static final String ITINERARY_CHANGE_EVENT = "itinerary_change_event";
    /**
     * 行程中添加了地址
     */
    public static final String ITINERARY_USER_ADD_PLACE_EVENT = "itinerary_user_add_place_event";

    public MainBusTable() {
    }
}
