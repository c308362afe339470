/*
 * Holds the event-code strings that PushEventManager passes to EventFacade.trackClick, each naming
 * one kind of push analytics event.
 */
package com.calterio.push.events;

public class PushEventCodeDeclaration {

    /**
     * Codes for delivery, discarded delivery, notification click and arrival-check events.
     */
    public static final String MFWClick_TravelGuide_EventCode_push_arrived = "push_arrived";
    public static final String MFWClick_TravelGuide_EventCode_push_arrived_abandoned = "push_arrived_abandoned";
    public static final String MFWClick_TravelGuide_EventCode_mfwsdk_push = "mfwsdk_push";
    public static final String MFWClick_TravelGuide_EventCode_check_push_arrived = "check_push_arrived";

    /**
     * Registration-result codes, one per vendor push service, plus a general code whose parameters
     * carry the channel name.
     */
    public static final String MFWClick_TravelGuide_EventCode_push_onbind_getui = "push_onbind_getui";
    public static final String MFWClick_TravelGuide_EventCode_push_onbind_xiaomi = "push_onbind_xiaomi";
    public static final String MFWClick_TravelGuide_EventCode_push_onbind_huawei = "push_onbind_huawei";
    public static final String MFWClick_TravelGuide_EventCode_push_onbind_umeng = "push_onbind_umeng";
    public static final String MFWClick_TravelGuide_EventCode_push_onbind_honor = "push_onbind_honor";
    public static final String MFWClick_TravelGuide_EventCode_push_onbind_meizu = "push_onbind_meizu";
    public static final String MFWClick_TravelGuide_EventCode_push_onbind_oppo = "push_onbind_oppo";
    public static final String MFWClick_TravelGuide_EventCode_push_channel_onbind = "push_channel_onbind";

    public static final String MFWClick_TravelGuide_EventCode_push_token_report = "push_token_report";//设备上报token到服务端

    public static final String MFWClick_TravelGuide_EventCode_push_test_arrived = "push_test_arrived";//测试推送到达事件

    public static final String MFWClick_TravelGuide_EventCode_push_parse_msg_error = "push_parse_msg_error";//推送解析异常

    public static final String MFWClick_TravelGuide_EventCode_push_alert = "push_alert";//推送异常报警


}
