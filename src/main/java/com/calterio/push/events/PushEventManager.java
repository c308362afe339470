/*
 * Reports push analytics events through EventFacade.trackClick, each as a HashMap of parameters
 * under an event code from PushEventCodeDeclaration. Most short overloads fill in the shared
 * static trigger and pull title and mid from a PushContentModel, using empty strings when the
 * model is null. They then delegate to a longer overload that builds the map. The alert codes and
 * daily limit declared here are read by PushMessageHandler when it checks parsed pushes.
 */
package com.calterio.push.events;

import android.content.Context;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.push.PushContentModel;
import com.calterio.push.tools.PushUtils;

import app.analytics.EventFacade;

import java.util.HashMap;

public class PushEventManager {
    /**
     * Sent as the error_code parameter of the push_alert event. PushMessageHandler raises 1 from
     * infoIsMissing, 2 and 3 from checkDuplication, and 4 from the catch in handlePassThrough.
     */
    public final static String ALERT_TYPE_INFO_MISSING = "1";//信息缺失，title,description,url
    public final static String ALERT_TYPE_DUPLICATE = "2";//重复推送
    public final static String ALERT_TYPE_TOO_MANY = "3";//同一天发送过多
    public final static String ALERT_TYPE_PASS_THROUGH_NOTI_ERROR = "4";//passThrough 通知栏创建异常
    /**
     * Compared with a strict greater-than against the day's count, so the first five pushes of a
     * day pass and the sixth raises alert 3.
     */
    public final static int PUSH_MAX_COUNT_FOR_ONE_DAY = 5;
    /**
     * Created once with a fresh uuid. Every event sent through an overload without a trigger
     * parameter shares this trigger and uuid for as long as the class is loaded.
     */
    private static ClickTriggerModel pushTrigger = new ClickTriggerModel("Push", "Push", "Push", null, null, ClickTriggerModel.newUuid(), null);

    public static void sendCheckPushArrivedEvent(Context context, ClickTriggerModel clickTriggerModel, String result, String content, String mid) {
        HashMap<String, Object> params = new HashMap<>();
        // The result string is sent under the alert key.
        params.put("alert", result);
        params.put("payload", content);
        params.put("mid", mid);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_check_push_arrived, params, clickTriggerModel);
    }

    /**
     * The click state, "ok" or "cancel", goes under click, and the channel goes under come_from.
     */
    public static void sendMfwSdkPushEvent(Context context, ClickTriggerModel clickTriggerModel, String title, String payload, String state, String channel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("alert", title);
        params.put("payload", payload);
        params.put("click", state);
        params.put("come_from", channel);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_mfwsdk_push, params, clickTriggerModel);
    }

    public static void sendPushAlertEvent(@PushAlertType String alertType, @PushChannel String channel, String content, PushContentModel msgEntity) {
        // A null model still produces an event, with empty title and mid. The payload string is
        // sent as given.
        String title = msgEntity != null ? msgEntity.getTitle() : "";
        String mid = msgEntity != null ? msgEntity.getMid() : "";
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("payload", content);
        params.put("mid", mid);
        params.put("channel", channel);
        params.put("error_code", alertType);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_alert, params, pushTrigger);
    }

    public static void sendPushArrivedAbbandonenEvent(Context context, @PushChannel String channel, String content, @PushType String type, PushContentModel msgEntity) {
        String title = msgEntity != null ? msgEntity.getTitle() : "";
        String mid = msgEntity != null ? msgEntity.getMid() : "";
        // Delegates with the shared trigger. The long overload takes the channel as its last
        // argument.
        sendPushArrivedAbbandonenEvent(context, pushTrigger, title, content, mid, type, channel);
    }

    public static void sendPushArrivedEvent(Context context, @PushChannel String channel, String content, @PushType String type, PushContentModel msgEntity) {
        String title = msgEntity != null ? msgEntity.getTitle() : "";
        String mid = msgEntity != null ? msgEntity.getMid() : "";
        // The auth parameter reflects PushUtils.isPushOpen at the moment of sending.
        sendPushArrivedEvent(context, pushTrigger, title, content, mid, type, channel, PushUtils.INSTANCE.isPushOpen(context));
    }

    public static void sendPushChannelOnbindEvent(@PushChannel String channel, boolean bindSuccess, String resultCode, String pushToken,
                                                  String msg) {
        // Forwards channel, token, result code and message to the overload that takes the token
        // before the result code.
        sendPushChannelOnbindEvent(pushTrigger, channel, pushToken, resultCode, msg);
    }

    public static void sendPushClickEvent(Context context, PushContentModel msgEntity, String content, boolean isOk, @PushChannel String channel) {
        String title = msgEntity != null ? msgEntity.getTitle() : "";
        String mid = msgEntity != null ? msgEntity.getMid() : "";
        // Maps isOk to "ok" or "cancel". The title comes from the model and is empty when the
        // model is null.
        sendMfwSdkPushEvent(context, pushTrigger, title, content, isOk ? "ok" : "cancel", channel);
    }

    public static void sendPushClickEvent(Context context, String title, String content, boolean isOk, String channel) {
        sendMfwSdkPushEvent(context, pushTrigger, title, content, isOk ? "ok" : "cancel", channel);
    }

    public static void sendPushMsgParseErrorEvent(String content, String errInfo, @PushChannel String channel) {
        // Passes a null context, which the long overload does not read.
        sendPushMsgParseErrorEvent(null, pushTrigger, content, errInfo, channel);
    }

    public static void sendPushOnbindGetuiEvent(Context context, String msg) {
        // The msg argument is sent as the token, with fixed result code "0" and message "success".
        sendPushOnbindGetuiEvent(context, pushTrigger, msg, "0", "success");
    }

    /**
     * Generic registration event. The channel has its own key here, unlike the per-vendor onbind
     * events.
     */
    public static void sendPushChannelOnbindEvent(ClickTriggerModel clickTriggerModel, String channel, String pushToken, String resultCode, String resultMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("token", pushToken);
        params.put("result_code", resultCode);
        params.put("result_msg", resultMsg);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_channel_onbind, params, clickTriggerModel);
    }

    public static void sendPushOnbindHonorEvent(Context context, String msg) {
        // Same fixed "0" and "success" result as the other onbind wrappers, with msg sent as the
        // token.
        sendPushOnbindHonorEvent(pushTrigger, msg, "0", "success");
    }

    public static void sendPushOnbindHuaweiEvent(Context context, String msg) {
        // Same fixed "0" and "success" result, with msg sent as the token.
        sendPushOnbindHuaweiEvent(context, pushTrigger, msg, "0", "success");
    }

    public static void sendPushOnbindMeizuEvent(Context context, String msg, String pushId) {
        // Unlike the other onbind wrappers, pushId becomes the token, msg the result code, and
        // "success" the result message.
        sendPushOnbindMeizuEvent(context, pushTrigger, pushId, msg, "success");
    }

    public static void sendPushOnbindOppoEvent(Context context, ClickTriggerModel clickTriggerModel, String pushId, String resultCode, String resultMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", pushId);
        params.put("result_code", resultCode);
        params.put("result_msg", resultMsg);

        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_onbind_oppo, params, clickTriggerModel);
    }

    public static void sendPushOnbindUmengEvent(ClickTriggerModel clickTriggerModel, String pushId, String resultCode, String msg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", pushId);
        params.put("result_code", resultCode);
        params.put("result_msg", msg);

        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_onbind_umeng, params, clickTriggerModel);
    }

    /**
     * This event sends the token under reg_id, while the other onbind events use the token key.
     */
    public static void sendPushOnbindXiaomiEvent(Context context, ClickTriggerModel clickTriggerModel, String pushId, String resultCode, String resultMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reg_id", pushId);
        params.put("result_code", resultCode);
        params.put("result_msg", resultMsg);

        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_onbind_xiaomi, params, clickTriggerModel);
    }

    /**
     * The payload argument is sent under the time key and messageId under id.
     */
    public static void sendPushTestEventArrived(Context context, ClickTriggerModel clickTriggerModel, String title, String messageId, String payload, String channel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("id", messageId);
        params.put("time", payload);
        params.put("channel", channel);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_test_arrived, params, clickTriggerModel);
    }

    /**
     * 上报device token
     */
    public static void sendPushTokenReportEvent(String channel, ClickTriggerModel clickTriggerModel, String token, int retryCount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("token", token);
        // retry_times is the only numeric value among these maps and is boxed as an Integer.
        params.put("retry_times", retryCount);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_token_report, params, clickTriggerModel);
    }

    /**
     * Context and channel may be null here, and the HashMap accepts null values.
     */
    public static void sendPushMsgParseErrorEvent(Context context, ClickTriggerModel clickTriggerModel, String content, String errInfo, String channel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("err_info", errInfo);
        params.put("channel", channel);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_parse_msg_error, params, clickTriggerModel);
    }

    public static void sendPushOnbindGetuiEvent(Context context, ClickTriggerModel clickTriggerModel, String pushId, String resultCode, String resultMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", pushId);
        params.put("result_code", resultCode);
        params.put("result_msg", resultMsg);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_onbind_getui, params, clickTriggerModel);
    }

    public static void sendPushOnbindHonorEvent(ClickTriggerModel clickTriggerModel, String pushId, String resultCode, String msg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", pushId);
        params.put("result_code", resultCode);
        params.put("result_msg", msg);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_onbind_honor, params, clickTriggerModel);
    }

    public static void sendPushOnbindHuaweiEvent(Context context, ClickTriggerModel clickTriggerModel, String pushId, String resultCode, String resultMsg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", pushId);
        params.put("result_code", resultCode);
        params.put("result_msg", resultMsg);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_onbind_huawei, params, clickTriggerModel);
    }

    public static void sendPushOnbindMeizuEvent(Context context, ClickTriggerModel clickTriggerModel, String pushId, String resultCode, String resultMsg) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", pushId);
        params.put("result_code", resultCode);
        params.put("result_msg", resultMsg);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_onbind_meizu, params, clickTriggerModel);
    }

    /**
     * Uses the same keys as the arrived event, without auth.
     */
    public static void sendPushArrivedAbbandonenEvent(Context context, ClickTriggerModel clickTriggerModel, String title, String content, String mid, String type, String channel) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("alert", title);
        params.put("payload", content);
        params.put("mid", mid);
        params.put("type", type);
        params.put("channel", channel);
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_arrived_abandoned, params, clickTriggerModel);
    }

    /**
     * isAuth is sent as "1" or "0" under auth.
     */
    public static void sendPushArrivedEvent(Context context, ClickTriggerModel clickTriggerModel, String title, String content, String mid, String type, String channel, boolean isAuth) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("alert", title);
        params.put("payload", content);
        params.put("mid", mid);
        params.put("type", type);
        params.put("channel", channel);
        params.put("auth", isAuth ? "1" : "0");
        EventFacade.trackClick(PushEventCodeDeclaration.MFWClick_TravelGuide_EventCode_push_arrived, params, clickTriggerModel);
    }

    /**
     * These three annotations declare no members. They only mark which String parameters carry an
     * alert type, a push channel or a push type.
     */
    public @interface PushAlertType {
    }

    public @interface PushChannel {
    }

    public @interface PushType {
    }
}
