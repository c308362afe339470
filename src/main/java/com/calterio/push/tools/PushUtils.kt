/*
 * Provides notification helpers. getMFWNotificationManager registers a channel described by a
 * model, defaulting to the general model, and returns the manager. isPushOpen reports whether the
 * app's notifications are enabled; the Huawei push code sends this flag with every token report.
 */
package com.calterio.push.tools

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.calterio.push.NotificationChannelModel

object PushUtils {
    /**
     * 获取NotificationManager
     * 然后注册具体的渠道
     * @param context
     * @param model
     * @return
     */
    @JvmOverloads
    fun getMFWNotificationManager(
        context: Context,
        model: NotificationChannelModel = NotificationChannelModel.getGenerModel()//传进来一个默认值
    ): NotificationManager? {
        // The safe cast yields null if the service is unavailable; then no channel is registered
        // and null is returned.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (notificationManager != null) {
            val notificationChannel = NotificationChannel(
                model.id, model.name, model.importance
            )
            notificationChannel.description = model.desc
            // With vibration off, the channel disables vibration and also gets a single
            // zero-length pattern. With vibration on, the system default is left untouched.
            if (!model.vibration) {
                notificationChannel.enableVibration(false)
                notificationChannel.vibrationPattern = longArrayOf(0)
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }
        return notificationManager
    }

    @JvmOverloads
    fun isPushOpen(context: Context): Boolean {
        // Any exception leaves the result false, so a failed check reads as notifications
        // disabled.
        var bResult = false
        try {
            bResult = NotificationManagerCompat.from(context)
                .areNotificationsEnabled()
        } catch (e: Exception) {
        }
        return bResult
    }
}
