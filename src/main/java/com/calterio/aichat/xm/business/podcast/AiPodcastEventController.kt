/*
 * Sends podcast click analytics through EventFacade.trackClick, packing the position parts and
 * item fields into a parameter map.
 */
package com.calterio.aichat.xm.business.podcast

import app.analytics.EventFacade
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel

object AiPodcastEventController {

    fun sendEvent(
        eventCode: String,
        posBusiness: String,
        posPage: String,
        posModule: String,
        posIndex: String,
        moduleName: String,
        itemName: String,
        itemType: String,
        itemId: String,
        trigger: ClickTriggerModel?
    ) {
        // pos_id joins the four position parts with dots, so "ai", "home", "list", "3" give
        // "ai.home.list.3". The trigger is passed on as given, null included.
        EventFacade.trackClick(
            eventCode, hashMapOf<String, Any>(
                "pos_id" to posBusiness + "." + posPage + "." + posModule + "." + posIndex,
                "module_name" to moduleName,
                "item_name" to itemName,
                "item_type" to itemType,
                "item_id" to itemId
            ),
            trigger
        )
    }

}
