/*
 * Event codes of network-monitor events, which the event list drops.
 */
package com.calterio.aichat.thanos.core.function.tools.eventcheck;

public class EventMonitorConfig {

    public static String mfwNetworkMonitorTag = "mfw_network_monitor";
    public static String sdkNetworkMonitorTag = "sdk_network_monitor";

}
