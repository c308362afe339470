/*
 * Stores a daily push count, the last push date and a push info string in the push_info
 * preferences file through PrefsStore, with defaults of 0 and empty strings. Nothing in this class
 * resets the count when the date changes.
 */
package com.calterio.push

import app.util.PrefsStore

class PushPrefUtils : PrefsStore() {

    companion object {

        const val FILE_NAME = "push_info"

        const val TODAY_PUSH_COUNT = "today_push_count"

        const val LAST_PUSH_DATE = "last_push_date"

        const val TODAY_PUSH_INFO = "today_push_info"

        /**
         * lazy uses synchronized initialization by default, so threads share a single instance.
         */
        val instance: PushPrefUtils by lazy {
            PushPrefUtils()
        }
    }

    fun getTodayPushCount(): Int {
        return getInt(FILE_NAME, TODAY_PUSH_COUNT, 0)
    }

    fun setToadyPushCount(count: Int) {
        setInt(FILE_NAME, TODAY_PUSH_COUNT, count)
    }


    fun getLastPushDate(): String {
        return getString(FILE_NAME, LAST_PUSH_DATE, "")
    }


    fun setPushDate(date: String) {
        setString(FILE_NAME, LAST_PUSH_DATE, date)
    }


    fun getTodayPushInfo(): String {
        return getString(FILE_NAME, TODAY_PUSH_INFO, "")
    }

    fun setToadyPushInfo(pushInfo: String) {
        setString(FILE_NAME, TODAY_PUSH_INFO, pushInfo)
    }

}
