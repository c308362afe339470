/*
 * Declares, as a BusTable, one typed BusEvent accessor for each key in MainBusTable, named the
 * same, so every event is posted and observed with a fixed payload type. Helper selection carries
 * a HelperItemModel, and both image events carry an ImageMessage. Helper message clicks carry a
 * HelperMessageModel, itinerary changes a String, and added places a UserSelectPlaceEvent.
 */
package com.calterio.aichat.xm.modularbus.generated.events;

import bus.BusTable;
import event.BusEvent;

import com.calterio.aichat.xm.common.base.uimodel.ImageMessage;
import com.calterio.aichat.xm.modularbus.SettingClickEvent;
import com.calterio.aichat.xm.modularbus.UserSelectPlaceEvent;
import com.calterio.aichat.xm.net.response.HelperItemModel;
import com.calterio.aichat.xm.net.response.HelperMessageModel;

/*** TIPS: 自动生成的代码 ***/
public interface ModularBusMsgAsMainBusTable extends BusTable {

    BusEvent<HelperItemModel> AI_HELPER_SELECTED_EVENT();


    BusEvent<SettingClickEvent> AI_HELPER_SETTING_CLICK_EVENT();


    BusEvent<ImageMessage> AI_CHAT_IMAGE_EVENT_TO_SERVER();


    BusEvent<ImageMessage> CHAT_IMAGE_POINT_ROUTE_TRIP_REPLACE();


    BusEvent<HelperMessageModel> AI_HELPER_MSG_CLICK_EVENT();


    BusEvent<String> ITINERARY_CHANGE_EVENT();


    BusEvent<UserSelectPlaceEvent> ITINERARY_USER_ADD_PLACE_EVENT();


}
