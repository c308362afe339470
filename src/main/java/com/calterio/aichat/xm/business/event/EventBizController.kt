/*
 * Assembles analytics events and hands them to EventFacade.trackClick. Event codes are built from
 * "show" or "click" plus a suffix. Business item fields are copied into the parameter map under
 * the KEY_ constants before the three-argument sendEvent forwards it. The convenience methods each
 * allocate a fresh HashMap and route through the four-argument sendEvent.
 */
package com.calterio.aichat.xm.business.event

import com.calterio.aichat.eventsdk.core.model.BusinessItem
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel

import app.analytics.EventFacade

object EventBizController {

    const val KEY_POS_ID = "pos_id"
    const val KEY_ITEM_SOURCE = "item_source"
    const val KEY_ITEM_URI = "item_uri"
    const val KEY_MODULE_NAME = "module_name"
    const val KEY_ITEM_NAME = "item_name"
    const val KEY_ITEM_TYPE = "item_type"
    const val KEY_ITEM_ID = "item_id"
    const val KEY_ITEM_INFO = "item_info"


    /**
     * Holds the two action prefixes used to build event codes; the interface itself declares no
     * members.
     */
    interface IEventType {
        companion object {
            const val TYPE_SHOW = "show"
            const val TYPE_CLICK = "click"
        }
    }

    //mine 的事件
    fun sendMineEvent(businessItem: BusinessItem?, trigger: ClickTriggerModel?, isClick: Boolean = true) {
        // For example, isClick true gives "click_aita_mine" and false gives "show_aita_mine"; a
        // null item or trigger is still sent.
        sendEvent(if (isClick) "${IEventType.TYPE_CLICK}_aita_mine" else  "${IEventType.TYPE_SHOW}_aita_mine", HashMap(), businessItem,trigger);
    }

    //首页的路由上报
    fun sendHomerEvent(businessItem: BusinessItem?, trigger: ClickTriggerModel?, isClick: Boolean = true) {
        // Unlike sendMineEvent, nothing is sent unless both the item and the trigger are present.
        if (businessItem!=null && trigger!=null){
            sendEvent(if (isClick) "${IEventType.TYPE_CLICK}_aita_index" else  "${IEventType.TYPE_SHOW}_aita_index", HashMap(), businessItem,trigger);
        }

    }

    //链路提取uri
    fun sendLinkEvent(moduleName:String,moduleId:String,posIndex:String,itemName:String,trigger: ClickTriggerModel?,isClick: Boolean = true){
        EventBizController.sendEvent(
                if (isClick) EventBizController.IEventType.TYPE_CLICK+"_"+ "link_extraction" else EventBizController.IEventType.TYPE_SHOW+"_"+ "link_extraction",
                HashMap(),
                BusinessItem().apply {
                    // posId joins module id and position, so moduleId "3" and posIndex "2" give
                    // "aita.link_extraction.3.2".
                    posId="aita.link_extraction.$moduleId.$posIndex"
                    this.moduleName = moduleName
                    this.itemName=itemName
                },
                trigger)
    }

    /**
     * Mutates the caller's map by adding or overwriting entries. Null item fields become empty
     * strings, so all seven keys are present whenever businessItem is non-null; with a null item
     * the map is sent unchanged.
     */
    fun sendEvent(eventCode: String, events: HashMap<String, Any>, businessItem: BusinessItem?, clickTriggerModel: ClickTriggerModel?) {
        businessItem?.let {
            events[KEY_POS_ID] = it.posId ?: ""
            events[KEY_ITEM_SOURCE] = it.itemSource ?: ""
            // item_uri is filled from pageName.
            events[KEY_ITEM_URI] = it.pageName ?: ""
            events[KEY_MODULE_NAME] = it.moduleName ?: ""
            events[KEY_ITEM_NAME] = it.itemName ?: ""
            //将item_type item_id 进行上报
            events[KEY_ITEM_TYPE] = it.itemType ?: ""
            events[KEY_ITEM_ID] = it.itemId ?: ""
        }

        sendEvent(eventCode, events, clickTriggerModel)
    }

    fun sendEvent(eventCode: String, events: HashMap<String, Any>, clickTriggerModel: ClickTriggerModel?) {
        // Every event goes through trackClick, show events included.
        EventFacade.trackClick(eventCode, events, clickTriggerModel)
    }
}
