/*
 * Declares typed BusEvent accessors for the two RefreshMapBusTable keys: a day detail response for
 * refreshing the day map, and a LineInfoModel for the overview's selected day.
 */
package com.calterio.aichat.xm.modularbus.generated.events;

import bus.BusTable;
import event.BusEvent;

import com.calterio.aichat.xm.net.response.LineDayDetailResponse;
import com.calterio.aichat.xm.net.response.LineInfoModel;

/*** TIPS: 自动生成的代码 ***/
public interface ModularBusMsgAsRefreshMapBusTable extends BusTable {

    BusEvent<LineDayDetailResponse> REFRESH_DAY_MAP_EVENT();


    BusEvent<LineInfoModel> OVERVIEW_DAY_SELECTED();


}
