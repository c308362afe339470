/*
 * Stores the last login record and per-user profile flags in the "user_info_local" preference
 * file. The record is written as Gson JSON, Base64-encoded and prefixed with PREFIX_INFO, and
 * reading accepts either that form or bare JSON.
 */
package com.calterio.aichat.xm.business.login.helper

import com.google.gson.Gson
import com.calterio.aichat.xm.business.login.model.LastLoginInfoModel

class LastLoginInfoPrefUtil : MfwPrefUtil() {

    /**
     * The uid suffix gives each user a separate flag, which stays false until perfectInfoClose
     * runs.
     */
    fun isPerfectInfoClose(uid : String) : Boolean {
        return getBoolean(FILE_NAME, "perfect_info_close_$uid", false)
    }

    fun perfectInfoClose(uid : String) {
        setBoolean(FILE_NAME, "perfect_info_close_$uid", true)
    }

    fun getLastLoginInfo() : LastLoginInfoModel? {
        val info = getString(FILE_NAME, LAST_LOGIN_INFO, "")
        return if(info.startsWith(PREFIX_INFO)) {
            val infoBase64 = getString(FILE_NAME, LAST_LOGIN_INFO, "")
            // lastIndex+1 equals the prefix length, 8, so decoding starts right after "infostr_".
            val jsonStr = infoBase64.substring(PREFIX_INFO.lastIndex+1)
            Gson().fromJson(Base64Util.decodeToString(jsonStr), LastLoginInfoModel::class.java)
        } else {
            // Stored values without the prefix are parsed as plain JSON.
            Gson().fromJson(
                getString(FILE_NAME, LAST_LOGIN_INFO, ""),
                LastLoginInfoModel::class.java
            )
        }

    }

    fun setHasPerfectInfo(uid: String,hasPerfectInfo :Int) {
        setInt(FILE_NAME, "has_perfect_info_$uid",hasPerfectInfo)
    }

    fun hasPerfectInfo(uid: String) : Int {
        return getInt(FILE_NAME, "has_perfect_info_$uid", 0)
    }

    fun setLastLoginInfo(info : LastLoginInfoModel) {
        val data = Gson().toJson(info)
        val base64Data = PREFIX_INFO + Base64Util.encodeToString(data)
        setString(FILE_NAME, LAST_LOGIN_INFO, base64Data)
    }

    fun clearLastLoginInfo() {
        // This targets the whole file, which also holds the uid-keyed flags, not just
        // LAST_LOGIN_INFO.
        clear(FILE_NAME)
    }

    companion object {
        const val FILE_NAME = "user_info_local"
        const val LAST_LOGIN_INFO = "last_login_info"
        const val PREFIX_INFO = "infostr_"
    }
}
