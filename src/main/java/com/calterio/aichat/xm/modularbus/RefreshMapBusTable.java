package com.calterio.aichat.xm.modularbus;

/**
 * Holds the keys of bus events that refresh a day's map and schedule and update the selected day
 * in the overview.
 */
public class RefreshMapBusTable {
    /**日程及地图刷新*/
    /***
     * TIPS：刷新DAY地图及日程时候的事件定义
     */
    public static final String REFRESH_DAY_MAP_EVENT = "refresh_day_map_event";

    /***
     * TIPS：刷新overviewfragment里当前day 选中状态
     */
    public static final String OVERVIEW_DAY_SELECTED = "overview_day_selected";
}
