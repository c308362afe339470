/*
 * Event code strings added on top of those inherited from EventCodes. ClickEventController passes
 * page_leave and the four browser codes to EventFacade. Each constant's value is the plain event
 * name that EventFacade receives.
 */
package com.calterio.aichat.xm.common.base.statistic.clickevents;

import analytics.EventCodes;

public class EventCodeDeclaration extends EventCodes {

    public static final String MFWClick_AIChatXM_EventCode_page_leave = "page_leave";

    public static final String MFWClick_TravelGuide_EventCode_login = "login";
    public static final String MFWClick_TravelGuide_EventCode_h5_login = "h5_login";


    /** 默认浏览器 */
    public static final String MFWClick_TravelGuide_EventCode_default_browser_load = "default_browser_load";
    public static final String MFWClick_TravelGuide_EventCode_default_browser_click = "default_browser_click";

    /** 通用浏览器 */
    public static final String MFWClick_TravelGuide_EventCode_general_browser_load = "general_browser_load";
    public static final String MFWClick_TravelGuide_EventCode_general_browser_click = "general_browser_click";

    public static final String MFWClick_TravelGuide_EventCode_clean_cache = "clean_cache";
    public static final String MFWClick_TravelGuide_EventCode_share = "share";
}
