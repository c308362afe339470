/*
 * Static helpers that assemble a parameter map from ClickEventCommon keys and hand it to
 * EventFacade, together with an event code and a ClickTriggerModel. Most helpers use trackClick.
 * The page-leave helper and one deprecated overload use trackClickWithRef, which also carries two
 * extra strings. Event codes come from EventCodeDeclaration, except in the float helper, which
 * uses inline codes.
 */
package com.calterio.aichat.xm.common.base.statistic.clickevents;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;

import app.analytics.EventFacade;

import java.util.HashMap;

public class ClickEventController {

    /**
     * 上报浮标化事件
     * @param isClick   true:点击 false:曝光
     * @param mTrigger  上报trigger
     */
    public static void sendFloatAiEvent(boolean isClick,ClickTriggerModel mTrigger){
        // Both exposure and click are reported through trackClick with the same fixed parameters;
        // only the event code differs between them.
        HashMap<String, Object> params = new HashMap<>();
        params.put(ClickEventCommon.pos_id, "aita.general_browser.toolbar.aichat");
        params.put(ClickEventCommon.item_name, "AI小蚂");
        params.put(ClickEventCommon.module_name, "浮标");
        if(isClick){
            EventFacade.trackClick("click_global_float_ai", params, mTrigger);
        }else{
            EventFacade.trackClick("show_global_float_ai", params, mTrigger);
        }
    }


    /**
     * 需要补充页面name的页面离开时上报
     * @param name                  上报的页面name
     */
    public static void sendPageLeaveEvent(String name, boolean is_back_directly, boolean is_last_page, boolean is_scrolled, ClickTriggerModel mTrigger, String pageCode, String refer){
        HashMap<String, Object> params = new HashMap<>();
        params.put(ClickEventCommon.name, name);
        // Each boolean becomes the string "1" or "0"; for example, is_scrolled true is sent as
        // "1".
        params.put(ClickEventCommon.is_back_directly, String.valueOf(is_back_directly ? 1 : 0));
        params.put(ClickEventCommon.is_last_page, String.valueOf(is_last_page ? 1 : 0));
        params.put(ClickEventCommon.is_scrolled, String.valueOf(is_scrolled ? 1 : 0));
        // pageCode and refer are passed as the last two arguments of trackClickWithRef, after the
        // event code, parameters and trigger.
        EventFacade.trackClickWithRef(EventCodeDeclaration.MFWClick_AIChatXM_EventCode_page_leave, params, mTrigger, pageCode, refer);
    }

    /**
     * 发送通用浏览器页面数据
     */
    public static void sendGeneralBrowserLoadEvent(ClickTriggerModel mTrigger, String base_url) {
        HashMap<String, Object> params = new HashMap<>();
        // A null base_url is still put into the map, since HashMap accepts null values.
        params.put(ClickEventCommon.base_url, base_url);
        EventFacade.trackClick(EventCodeDeclaration.MFWClick_TravelGuide_EventCode_general_browser_load, params, mTrigger);
    }

    /**
     * 通用浏览器：点击事件
     */
    public static void sendGeneralBrowserClickEvent(ClickTriggerModel mTrigger,String base_url,String current_url,String current_title,String to_url) {
        // The general and default browser click helpers build identical maps and differ only in
        // the event code; the same holds for the two load helpers.
        HashMap<String, Object> params = new HashMap<>();
        params.put(ClickEventCommon.base_url, base_url);
        params.put(ClickEventCommon.current_url, current_url);
        params.put(ClickEventCommon.current_title, current_title);
        params.put(ClickEventCommon.to_url, to_url);
        EventFacade.trackClick(EventCodeDeclaration.MFWClick_TravelGuide_EventCode_general_browser_click, params, mTrigger);
    }

    /**
     * 发送默认浏览器数据
     */
    public static void sendDefaultBrowserLoadEvent(ClickTriggerModel mTrigger, String base_url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(ClickEventCommon.base_url, base_url);
        EventFacade.trackClick(EventCodeDeclaration.MFWClick_TravelGuide_EventCode_default_browser_load, params, mTrigger);
    }

    /**
     * 默认浏览器：点击事件
     */
    public static void sendDefaultBrowserClickEvent(ClickTriggerModel mTrigger,String base_url,String current_url,String current_title, String to_url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(ClickEventCommon.base_url, base_url);
        params.put(ClickEventCommon.current_url, current_url);
        params.put(ClickEventCommon.current_title, current_title);
        params.put(ClickEventCommon.to_url, to_url);
        EventFacade.trackClick(EventCodeDeclaration.MFWClick_TravelGuide_EventCode_default_browser_click, params, mTrigger);
    }

    @Deprecated
    public static void sendEvent(String eventCode, HashMap<String, Object> map, ClickTriggerModel mTrigger, String departure, String destination) {
        // Passes the caller's map through unchanged; departure and destination fill the same
        // trackClickWithRef slots as pageCode and refer above.
        EventFacade.trackClickWithRef(eventCode, map, mTrigger, departure, destination);
    }

    @Deprecated
    public static void sendEvent(String eventCode, HashMap<String, Object> map, ClickTriggerModel mTrigger) {
        // Thin pass-through to trackClick with the caller's own map and event code.
        EventFacade.trackClick(eventCode, map, mTrigger);
    }

}
