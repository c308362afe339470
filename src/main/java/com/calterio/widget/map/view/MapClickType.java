package com.calterio.widget.map.view;

/**
 * Which kind of tap fired: marker, info window, map, or long press.
 */
public enum MapClickType {
    /**
     * 点击marker
     */
    MARKER_CLICK,
    /**
     * 点击infoWindow
     */
    INFO_WINDOW_CLICK,
    /**
     * 地图点击
     */
    MAP_CLICK,

    /**
     * 地图长按
     */
    MAP_LONG_CLICK
}
