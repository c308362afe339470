/*
 * Typed bus table with one BusEvent accessor per event, each fixing its payload type: String for
 * home refresh, close and conversation switch, ImageMessage or ImageMessages for the image events,
 * and Boolean for main loading.
 */
package com.calterio.aichat.xm.common.modularbus.generated.events;

import bus.BusTable;

import com.calterio.aichat.xm.common.base.uimodel.ImageMessage;
import com.calterio.aichat.xm.common.base.uimodel.ImageMessages;

import event.BusEvent;

public interface ModularBusMsgAsCommonBusTable extends BusTable {

    BusEvent<String> AI_JAPAN_HOME_REFRESH();

    BusEvent<String> AI_CHAT_SWITCH_CONVERSATION();
    BusEvent<String> AI_CHAT_HOME_CLOSE();
    BusEvent<ImageMessage> CHAT_IMAGE_POINT_TRIP_CHANGE();
    BusEvent<ImageMessages> CHAT_IMAGE_POINTS_TRIP_CHANGE();
    BusEvent<Boolean> AI_CHAT_LOADING_MAIN();
    BusEvent<ImageMessage> AI_CHAT_IMAGE_EVENT_TO_UI();

}
