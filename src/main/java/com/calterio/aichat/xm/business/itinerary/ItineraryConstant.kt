/*
 * Holds shared index constants: 0 marks the unscheduled entry and -1 marks the full route.
 */
package com.calterio.aichat.xm.business.itinerary

class ItineraryConstant {
    companion object {
        /**
         * 常量：待定索引
         */
        const val INDEX_UNSCHEDULED = 0

        /**
         * 常量：全程索引
         */
        const val INDEX_FULL_ROUTINE = -1
    }
}
