/*
 * Describes a notification channel as a name, description and id plus importance and vibration,
 * with setters that return the instance so calls can be chained. The companion builds three
 * presets: general and message center at high importance, and app update at low importance without
 * vibration, and collects them in channels.
 */
package com.calterio.push

import android.app.NotificationManager

class NotificationChannelModel public constructor(var name: CharSequence, var desc: String, var id: String) {

    /**
     * Stays IMPORTANCE_DEFAULT until a setter changes it.
     */
    var importance: Int = NotificationManager.IMPORTANCE_DEFAULT
    var vibration: Boolean = false

    fun setImportance(importance: Int): NotificationChannelModel {
        this.importance = importance
        return this
    }

    fun setVibration(vibration: Boolean): NotificationChannelModel {
        this.vibration = vibration
        return this
    }


    companion object {
        //一般通知
        val CHANEL_NAME_GENERAL: CharSequence = "一般通知"
        val CHANEL_DESC_GENERAL: String = "一般通知"
        val CHANEL_ID_GENERAL: String = "channelIdGeneral"

        //应用升级
        val CHANEL_NAME_UPDATE: CharSequence = "应用升级"
        val CHANEL_DESC_UPDATE: String = "应用升级"
        val CHANEL_ID_UPDATE: String = "appUpdate"

        //消息中心
        val CHANEL_NAME_Message: CharSequence = "消息中心"
        val CHANEL_DESC_Message: String = "消息中心"
        val CHANEL_ID_Message: String = "messageCenter"

        fun getGenerMessageModel(): NotificationChannelModel {
            return NotificationChannelModel(CHANEL_NAME_Message, CHANEL_DESC_Message, CHANEL_ID_Message).setImportance(NotificationManager.IMPORTANCE_HIGH)
        }

        fun getGenerModel(): NotificationChannelModel {
            return NotificationChannelModel(CHANEL_NAME_GENERAL, CHANEL_DESC_GENERAL, CHANEL_ID_GENERAL).setImportance(NotificationManager.IMPORTANCE_HIGH)
        }

        fun getUpdateModel(): NotificationChannelModel {
            return NotificationChannelModel(CHANEL_NAME_UPDATE, CHANEL_DESC_UPDATE,
                    CHANEL_ID_UPDATE).setVibration(false).setImportance(NotificationManager.IMPORTANCE_LOW)
        }

        /**
         * Companion properties initialize in declaration order, so this must stay below the name,
         * description and id constants; if it were moved above them, the presets would be built
         * from null values. The array holds its own instances, separate from those returned by
         * later factory calls.
         */
        val channels: Array<NotificationChannelModel> = arrayOf(getGenerModel(), getGenerMessageModel(), getUpdateModel())
    }


}
