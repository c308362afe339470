/*
 * Holds string key constants in a companion object, so that code writing a value and code reading
 * it name it by the same constant rather than by a literal.
 */
package com.calterio.aichat.xm.common.constant

class AiExtraKey {
    companion object {

        /**
         * mddId
         */
        const val KEY_MDD_ID = "mdd_id"

        /**
         * mddName
         */
        const val KEY_MDD_NAME = "mdd_name"

        const val KEY_CRAWLID = "crawlId"
        const val KEY_DATA = "data"
        const val KEY_SELECTED_ID = "selectId"
        const val KEY_ADDMODE = "addMode"
        const val KEY_START_POINT = "startPoint"
        const val KEY_EXTRACT_TYPE = "extractType"
        /**
         * Unlike the camelCase keys around it, this value uses an underscore, as KEY_MDD_ID and
         * KEY_MDD_NAME do.
         */
        const val KEY_CONTENT_TYPE = "content_type"
        const val KEY_IDS = "ids"
        /**
         * 正文
         */
        const val KEY_CONTENT = "content"
        /**
         * 天数
         */
        const val KEY_DAYS = "days"
        /**
         * 行程id
         */
        const val KEY_ITINERARY_ID = "itineraryId"
        /**
         * 行程tab
         */
        const val KEY_ITINERARY_TAB_INDEX = "tabindex"
        const val KEY_IS_RETURN = "isReturn"
        const val KEY_IS_NEED = "isNeed"
        /**
         * 文本
         */
        const val KEY_TEXT = "text"
        const val KEY_ASSISTANT_ID = "assistantId"

        const val KEY_NEED_SHOW_RESULT = "needShowResult"

        /**
         * These two keys have no KEY_ prefix in their names, unlike the rest.
         */
        const val SELECT_MDD_IDS = "selectMddIds"
        const val SELECT_MDD_NAMES = "selectMddNames"

    }
}
