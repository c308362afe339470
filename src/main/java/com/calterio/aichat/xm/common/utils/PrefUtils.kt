/*
 * Wraps the inherited store methods so that callers pass only a key, and every read and write goes
 * to the one file named by PREF_FILE. The one-argument getters supply false, 0, 0L and an empty
 * string as defaults. The put methods and the two-argument get methods add the file name before
 * delegating.
 */
package com.calterio.aichat.xm.common.utils

import app.util.PrefsStore

object PrefUtils : PrefsStore() {

    const val PREF_FILE = "mfw_ai_ma"

    const val KEY_ASSISTANTID = "key_assistantid"
    const val KEY_CONVERSATIONID = "key_conversationId"
    const val KEY_ASSISTANTNAME = "key_assistantName"

    const val KEY_ASSISTANT_SHORT_NAME = "key_assistant_short_name"
    const val KEY_ASSISTANT_MDD_ID = "key_assistant_mdd_id"
    const val KEY_HOME_MDD_ID = "key_home_mdd_id"
    /**
     * Writes null for five assistant and conversation keys rather than removing them.
     * KEY_HOME_MDD_ID is not included, so its stored value is left untouched.
     */
    fun clearPref() {
        putString(KEY_ASSISTANTID, null)
        putString(KEY_CONVERSATIONID, null)
        putString(KEY_ASSISTANTNAME, null)
        putString(KEY_ASSISTANT_SHORT_NAME, null)
        putString(KEY_ASSISTANT_MDD_ID, null)
    }

    fun getBoolean(key: String?): Boolean {
        return getBoolean(key, false)
    }

    fun getInt(key: String?): Int {
        return getInt(key, 0)
    }

    fun getLong(key: String?): Long {
        return getLong(key, 0L)
    }

    fun getString(key: String?): String {
        return getString(key, "")
    }

    fun putBoolean(key: String?, value: Boolean) {
        setBoolean(PREF_FILE, key, value)
    }

    fun putInt(key: String?, value: Int) {
        setInt(PREF_FILE, key, value)
    }

    fun putLong(key: String?, value: Long) {
        setLong(PREF_FILE, key, value)
    }

    fun putString(key: String?, value: String?) {
        setString(PREF_FILE, key, value)
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return getBoolean(PREF_FILE, key, defaultValue)
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        return getInt(PREF_FILE, key, defaultValue)
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return getLong(PREF_FILE, key, defaultValue)
    }

    fun getString(key: String?, defaultValue: String?): String {
        return getString(PREF_FILE, key, defaultValue)
    }

    fun remove(key: String?) {
        remove(PREF_FILE, key)
    }

    /**
     * Delegates with PREF_FILE as the only argument, so it acts on the file as a whole rather than
     * on named keys.
     */
    fun clear() {
        clear(PREF_FILE)
    }
}
