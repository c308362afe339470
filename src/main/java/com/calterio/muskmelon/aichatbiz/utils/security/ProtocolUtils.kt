/*
 * Keeps the user's consent to the privacy agreement, two agreement version numbers and a
 * basic-mode flag in one private preferences file, plus two in-memory flags that last only for the
 * current run. Reads go through PrefUtil, while the version numbers and the basic-mode flag are
 * written here through a SharedPreferences editor and commit, so each getter and its setter must
 * keep naming the same file and key. Every method is synchronized on this object, so calls from
 * different threads run one at a time.
 */
package com.calterio.muskmelon.aichatbiz.utils.security

import android.content.Context
import android.content.SharedPreferences

import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil

object ProtocolUtils {

    /**
     * Name of the one preferences file that every key below is read from and written to.
     */
    private const val PROTOCOL_SHOW_INFO_NAME = "protocol_show_info_name"

    private const val PROTOCOL_IS_AGREE = "protocol_is_agree"

    /**
     * 旧的协议版本号。
     *
     */
    private const val OLD_PROTOCOL_VERSION = "old_protocol_version"

    private const val KEY_PRIVACY_VERSION = "privacy_version"

    private const val BE_IN_APP_BASIC_MODEL = "be_in_app_basic_model"

    // Flag to indicate if the permission dialog still needs to be shown.
    @Volatile
    var needShowPermissionDialog: Boolean = false

    /**
     * 是否点击了协议。
     */
    @Volatile
    var hasClickAgreeProtocol: Boolean = false

    /**
     * Answers from memory only: true when no permission dialog is pending or the agree button was
     * clicked, so needShowPermissionDialog true with hasClickAgreeProtocol false gives false; no
     * stored value is consulted.
     */
    @JvmStatic
    @Synchronized
    fun isAgreeProtocol(): Boolean = !needShowPermissionDialog || hasClickAgreeProtocol

    /**
     * 是否同意隐私协议
     *
     */
    @JvmStatic
    @Synchronized
    fun isProtocolAgree(context: Context): Boolean =
        PrefUtil.getBooleanPref(
            context,
            PROTOCOL_SHOW_INFO_NAME,
            PROTOCOL_IS_AGREE,
            false
        )

    /**
     * 保存同意隐私协议状态
     *
     */
    @JvmStatic
    @Synchronized
    fun saveProtocolAgree(context: Context, isAgree: Boolean) {
        PrefUtil.setBooleanPref(
            context,
            PROTOCOL_SHOW_INFO_NAME,
            PROTOCOL_IS_AGREE,
            isAgree
        )
    }


    /**
     * 更新旧协议版本。
     *
     */
    @JvmStatic
    @Synchronized
    fun updateProtocolVersion(context: Context, version: Int) {
        // commit writes synchronously on the calling thread, and its success result is dropped.
        getEditor(context, PROTOCOL_SHOW_INFO_NAME)?.putInt(
            OLD_PROTOCOL_VERSION,
            version
        )?.commit()
    }

    /**
     * 是否有新的隐私协议
     *
     */
    @Synchronized
    fun hasNewPrivacy(context: Context): Boolean {
        // Both versions read as -1 when they were never stored.
        val oldVersion = getProtocolVersion(context)
        val newVersion = getPrivacyNewVersion(context)
        // A stored version below zero counts as new, so the first run reports true; otherwise
        // stored 3 with new 4 gives true, while new 3 or an unset new version (-1) against stored
        // 3 gives false.
        return oldVersion < 0 || newVersion > oldVersion
    }

    /**
     * 获取新的隐私协议版本号。
     *
     */
    @JvmStatic
    @Synchronized
    fun getPrivacyNewVersion(context: Context): Int =
        PrefUtil.getIntPref(
            context,
            PROTOCOL_SHOW_INFO_NAME,
            KEY_PRIVACY_VERSION,
            -1
        )

    /**
     * 设置新的隐私协议版本号。
     *
     */
    @JvmStatic
    @Synchronized
    fun setPrivacyNewVersion(context: Context, version: Int) {
        getEditor(context, PROTOCOL_SHOW_INFO_NAME)?.putInt(
            KEY_PRIVACY_VERSION,
            version
        )?.commit()
    }

    /**
     * 获取旧的协议版本号
     *
     */
    @JvmStatic
    @Synchronized
    fun getProtocolVersion(context: Context): Int {
        return PrefUtil.getIntPref(
            context,
            PROTOCOL_SHOW_INFO_NAME,
            OLD_PROTOCOL_VERSION,
            -1
        )
    }

    @JvmStatic
    @Synchronized
    fun saveBeInBasicModel(context: Context, inBasicModel: Boolean) {
        getEditor(context, PROTOCOL_SHOW_INFO_NAME)?.putBoolean(
            BE_IN_APP_BASIC_MODEL,
            inBasicModel
        )?.commit()
    }

    @JvmStatic
    @Synchronized
    fun isBeInBasicModel(context: Context): Boolean =
        PrefUtil.getBooleanPref(
            context,
            PROTOCOL_SHOW_INFO_NAME,
            BE_IN_APP_BASIC_MODEL,
            false
        )

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private fun getSharedPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun getEditor(
        context: Context,
        name: String
    ): SharedPreferences.Editor? = getSharedPreferences(context, name).edit()
}
