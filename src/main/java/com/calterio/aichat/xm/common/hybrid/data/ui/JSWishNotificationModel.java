/*
 * Notification payload holding a key and a nested task message, with JSON names fixed by
 * SerializedName. Field defaults are empty strings and 0, but message itself stays null when
 * absent.
 */
package com.calterio.aichat.xm.common.hybrid.data.ui;

import com.google.gson.annotations.SerializedName;

public class JSWishNotificationModel {

    @SerializedName("key")
    public String key = "";

    @SerializedName("message")
    public Message message;

    public static class Message{

        /**
         * 任务类型
         */
        @SerializedName("type")
        public int type = 0;

        /**
         * 任务id
         */
        @SerializedName("id")
        public String id = "";

        /**
         * 任务状态
         */
        @SerializedName("status")
        public String status = "";
    }
}
