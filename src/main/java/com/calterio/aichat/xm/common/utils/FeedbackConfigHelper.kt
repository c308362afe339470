/*
 * Stores a single on/off vibration preference in its own preference file and plays one-shot
 * vibrations, optionally gated by that preference. vibrateSwitch writes the flag that
 * isVibrateStatus reads. vibrateWhenEnable reads the flag with its default of true, so a device
 * where nothing was ever saved still vibrates.
 */
package com.calterio.aichat.xm.common.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil

/**
 * Title:反馈相关的配置信息帮助类
 */
object FeedbackConfigHelper {

    // 反馈设置的sp文件名
    private const val SP_NAME_FEEDBACK_SETTING = "sp_name_feedback_setting"

    // 是否振动
    private const val SP_KEY_FEEDBACK_VIBRATE = "sp_key_feedback_vibrate"

    /**
     * 获取振动状态
     * @return true-> 振动 || false-> 不振动
     */
    fun isVibrateStatus(ctx: Context, isDefaultStatus: Boolean = true): Boolean {
        // 获取存储的振动状态
        return PrefUtil.getBoolean(
            ctx,
            SP_NAME_FEEDBACK_SETTING,
            SP_KEY_FEEDBACK_VIBRATE,
            isDefaultStatus
        )
    }

    /**
     * 修改本地的开关状态
     * @param isOpen 开关的状态
     */
    fun vibrateSwitch(ctx: Context, isOpen: Boolean) {
        PrefUtil.setBoolean(
            ctx,
            SP_NAME_FEEDBACK_SETTING,
            SP_KEY_FEEDBACK_VIBRATE,
            isOpen
        )
    }

    /**
     * 如果振动开启，开始震动
     * @param duration 需要震动的时间
     */
    fun vibrateWhenEnable(ctx: Context, duration: Long, amplitude: Int) {
        if (isVibrateStatus(ctx)) {
            // The amplitude given here replaces the default of 5 that vibrationEffectOneShot would
            // otherwise use.
            vibrationEffectOneShot(ctx, duration, amplitude)
        }
    }

    /**
     * 开启震动
     * @param ctx
     * @param duration : 震动的时间，单位：毫秒
     * @param amplitude : 震动强度 1-255 值越大越有力
     */
    fun vibrationEffectOneShot(ctx: Context, duration: Long, amplitude: Int = 5) {
        val vibrator = ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // createOneShot throws IllegalArgumentException for a duration of zero or less, or for an
        // amplitude outside 1 to 255 other than the platform default constant.
        val vibrationEffect =
            VibrationEffect.createOneShot(duration, amplitude)
        vibrator.vibrate(vibrationEffect)
    }

}
