/*
 * Turns raw push payloads into PushContentModel objects, records them with MPushManager, and then
 * either broadcasts them inside the app or shows them as system notifications. parseMsg
 * deserializes the payload with Gson and then runs checkOutPush. For non-IM pushes that have a
 * title, description and URL, checkOutPush keeps per-day counts and content hashes in
 * PushPrefUtils and raises too-many and duplicate alerts through PushEventManager.
 * handleNotificationMessage marks the model as not pass-through and sends a toWeb broadcast.
 * handlePassThrough marks it pass-through, filters its URL, and posts a notification whose tap and
 * dismiss each fire a broadcast built by createIntent.
 */
package com.calterio.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.push.events.PushEventManager;
import com.calterio.push.tools.PushUtils;

import app.analytics.EventFacade;

import app.util.DebugConfig;
import com.calterio.aichat.xm.common.utils.StringUtil;
import app.util.GsonUtils;
import app.util.RandomUtils;

import log.Logger;

import java.util.List;

public class PushMessageHandler {
    private final static int DELAY_TIME = 1000;
    public final static String TAG = "MFWIntentService";
    private static final String SP_PUSH_INFO = "push_info_sp";

    /**
     * Keeps a per-day record in PushPrefUtils: the stored date, a count of checked pushes and a
     * semicolon-joined string of content ids. The count rises before the duplicate test, so
     * repeats also count toward the daily limit. For example, the sixth push on one day makes the
     * count 6, which exceeds PUSH_MAX_COUNT_FOR_ONE_DAY of 5 and raises a too-many alert, as does
     * each later push that day.
     */
    private static void checkDuplication(PushContentModel msgEntity, String content, @PushEventManager.PushChannel String pushChannel) {
        String lastPushDate = PushPrefUtils.Companion.getInstance().getLastPushDate();
        // formatDate receives seconds, so the millisecond clock is divided by 1000. Days are
        // compared as formatted strings, so any change in the formatted date starts a new day.
        String todayDate = DebugConfig.formatDate(System.currentTimeMillis() / 1000);

        String today_push_info = getPushModelContentId(msgEntity);
        if (todayDate.equals(lastPushDate)) {// 同一天
            int todayPushCount = PushPrefUtils.Companion.getInstance().getTodayPushCount() + 1;
            PushPrefUtils.Companion.getInstance().setToadyPushCount(todayPushCount);
            //发送过多，
            if (todayPushCount > PushEventManager.PUSH_MAX_COUNT_FOR_ONE_DAY) {
                PushEventManager.sendPushAlertEvent(PushEventManager.ALERT_TYPE_TOO_MANY, pushChannel, content, msgEntity);
            }
            String info = PushPrefUtils.Companion.getInstance().getTodayPushInfo();
            // This is a substring test on the whole joined string, not an exact match against each
            // stored entry.
            if (info.contains(today_push_info)) {//当天推送过的，上报重复告警
                PushEventManager.sendPushAlertEvent(PushEventManager.ALERT_TYPE_DUPLICATE, pushChannel, content, msgEntity);
            } else {//今天未推送过的保存起来，
                info = info + ";" + today_push_info;
                PushPrefUtils.Companion.getInstance().setToadyPushInfo(info);
            }
        } else {
            // On the first check of a new day, the stored date, id list and count are reset, and
            // the list starts with this id alone, with no leading semicolon.
            PushPrefUtils.Companion.getInstance().setPushDate(todayDate);
            PushPrefUtils.Companion.getInstance().setToadyPushInfo(today_push_info);
            PushPrefUtils.Companion.getInstance().setToadyPushCount(1);
        }
    }

    /**
     * 统计非im push 异常数据
     */
    private static void checkOutPush(String content, PushContentModel msgEntity, @PushEventManager.PushChannel String pushChannel) {
        if (msgEntity == null) {
            return;
        }
        // The && short-circuits, so IM pushes skip infoIsMissing and never raise an info-missing
        // alert. Non-IM pushes lacking a title, description or URL are reported there and skip the
        // duplicate check.
        if (!isIMPush(msgEntity) && !infoIsMissing(msgEntity, content, pushChannel)) {
            checkDuplication(msgEntity, content, pushChannel);
        }
    }

    /**
     * Builds an intent with the model's fields and the raw payload as extras. The click marker and
     * channel are added only when isFromClick is true, which lets receivers tell a tapped or
     * dismissed notification from a plain delivery broadcast.
     */
    public static Intent createIntent(Context context, boolean isFromClick, String actionName, PushContentModel pushMsg, String content, String channel) {
        Intent intent = new Intent();
        intent.setAction(actionName);
        intent.putExtra("url", pushMsg.getUrl());
        intent.putExtra("title", pushMsg.getTitle());
        intent.putExtra("payload", content);

        intent.putExtra("msg_id", pushMsg.getMsgId()); //string
        intent.putExtra("source", pushMsg.getSource()); //string
        intent.putExtra("source_data", pushMsg.getSourceData());//string
        intent.putExtra("default_top_tab_id", pushMsg.getDefaultTopTabId());
        intent.putExtra("default_top_mdd_id", pushMsg.getDefaultTopMddId());
        intent.putExtra("discovery_default_tab_id", pushMsg.getDiscoveryDefaultTabId());
        intent.putExtra("item_type", pushMsg.getItemType());
        intent.putExtra("item_id", pushMsg.getItemId());
        if (isFromClick) {
            intent.putExtra("need_click_event", true);
            intent.putExtra("push_channel", channel);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String packageName = context.getPackageName();
        // Setting the package limits delivery to components inside this app.
        intent.setPackage(packageName);
        return intent;
    }

    /**
     * Identifies a push by the MD5 of title, description and URL appended with no separator. A
     * null field is appended as the text "null".
     */
    private static String getPushModelContentId(PushContentModel pushModel) {
        StringBuilder sb = new StringBuilder();
        sb.append(pushModel.getTitle());
        sb.append(pushModel.getDescription());
        sb.append(pushModel.getUrl());
        return StringUtil.md5(sb.toString());
    }

    public static void handleNotificationMessage(Context context, String content, PushContentModel pushMsg) {
        if (CommonParamsGlobal.isDebug) {
            Logger.d("PushMessageHandler", "handleNotificationMessage  = " + pushMsg);
        }
        if(pushMsg == null) return;
        // Marks the model as non-pass-through before MPushManager stores it. No click extras are
        // added, so the toWeb broadcast reads as a delivery, not a tap.
        pushMsg.setPassThrough(false);
        MPushManager.getInstance(context).addMessage(pushMsg);

        Intent intent = PushMessageHandler.createIntent(context, false, "com.calterio.aichat.xm.toWeb", pushMsg, content, null);
        context.sendBroadcast(intent);
    }

    public static void handlePassThrough(Context context, String content, PushContentModel pushMsg, @PushEventManager.PushChannel String pushChannel) {
        if (pushMsg == null || context == null) {
            return;
        }
        try {
            if (CommonParamsGlobal.isDebug) {
                Logger.d("PushMessageHandler", "handlePassThrough  = " + pushMsg.toString());
            }

            // The model is stored in MPushManager before the URL checks, so it is kept even when
            // no notification is shown.
            pushMsg.setPassThrough(true);
            MPushManager.getInstance(context).addMessage(pushMsg);

            String notifyText = pushMsg.getDescription();
            String url = pushMsg.getUrl();
            String title = pushMsg.getTitle();
            // A zero id is replaced by a random one so the notification and its pending intents
            // still get an id. A non-zero id is reused, so a later push with the same id replaces
            // the earlier notification.
            int msgId = pushMsg.getId() == 0 ? RandomUtils.randomInt(10000) : pushMsg.getId();
            Uri schemeUri = Uri.parse(url);
            // Opaque URIs, such as "mailto:x", which have no slash after the scheme's colon, end
            // here without a notification.
            if (schemeUri.isOpaque()) {
                return;
            }
            if (!passThroughFilter(context, schemeUri)) {
                return;
            }
            NotificationManager notificationManager = PushUtils.INSTANCE.getMFWNotificationManager(context);
            String contentTitle = TextUtils.isEmpty(title) ? MPushManager.getInstance(context).getPushConfig().getDefalutNotiTitle() : title; //title为空时用默认标题
            // The text falls back to the configured default description in the same way.
            String contentText = TextUtils.isEmpty(notifyText) ? MPushManager.getInstance(context).getPushConfig().getDefalutNotiDescription() : notifyText;

            // The general channel is created before every notify. Creating a channel whose id
            // already exists does not reset the user's settings for it.
            NotificationChannel mChannel = new NotificationChannel(NotificationChannelModel.Companion.getCHANEL_ID_GENERAL(), NotificationChannelModel.Companion.getCHANEL_DESC_GENERAL(), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);

            Intent newIntent = PushMessageHandler.createIntent(context, true, "com.calterio.aichat.xm.toWeb", pushMsg, content, pushChannel);
            // Both intents use msgId as the request code but differ in action, so the system keeps
            // them as two distinct pending intents. FLAG_UPDATE_CURRENT lets a repeat with the
            // same id refresh their extras.
            Intent deleteIntent = PushMessageHandler.createIntent(context, true, "com.calterio.aichat.xm.deleteNotify", pushMsg, content, pushChannel);
            //使用广播接收，来上报push点击事件
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, msgId, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, msgId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channelIdGeneral");
            notificationBuilder.setContentTitle(contentTitle)//设置通知栏标题
                    .setContentText(contentText) //设置通知栏显示内容
                    .setWhen(System.currentTimeMillis()) //通知产生的时间，会在通知信息里显示
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(deletePendingIntent);

            notificationBuilder.setSmallIcon(R.drawable.jpush_notification_icon);

            notificationBuilder.setTicker(contentText);
            // Posting under msgId replaces any shown notification with the same id. The analytics
            // queue is flushed afterward.
            notificationManager.notify(msgId, notificationBuilder.build());
            EventFacade.flush();
        } catch (Exception e) {
            // Any failure from the URI parse onward is reported as alert type 4, together with the
            // channel and the raw payload.
            e.printStackTrace();
            PushEventManager.sendPushAlertEvent(PushEventManager.ALERT_TYPE_PASS_THROUGH_NOTI_ERROR, pushChannel, content, pushMsg);

        }
    }

    /**
     * Treats an empty or null title, description or URL as missing, reports alert type 1 for it,
     * and returns the result to checkOutPush.
     */
    private static boolean infoIsMissing(PushContentModel msgEntity, String content, @PushEventManager.PushChannel String pushChannel) {
        boolean infoIsMissing = TextUtils.isEmpty(msgEntity.getTitle()) || TextUtils.isEmpty(msgEntity.getDescription()) || TextUtils.isEmpty(msgEntity.getUrl());
        if (infoIsMissing) {
            PushEventManager.sendPushAlertEvent(PushEventManager.ALERT_TYPE_INFO_MISSING, pushChannel, content, msgEntity);
        }
        return infoIsMissing;
    }

    /**
     * A push counts as IM when its mid contains one of three message-type markers. A null or empty
     * mid is never IM.
     */
    private static boolean isIMPush(PushContentModel msgEntity) {
        return !TextUtils.isEmpty(msgEntity.getMid()) && (msgEntity.getMid().contains("m:b2c") || msgEntity.getMid().contains("m:c2b") || msgEntity.getMid().contains("message:private_message"));
    }


    /**
     * Returns null when content is empty or cannot be parsed, after sending a parse-error event. A
     * null result from Gson would throw at setMfwChannel inside the try and is reported the same
     * way.
     */
    public static PushContentModel parseMsg(String content, @PushEventManager.PushChannel String pushChannel) {
        PushContentModel pushMsg = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                Gson gson = GsonUtils.createGson();
                pushMsg = gson.fromJson(content, PushContentModel.class);
                pushMsg.setMfwChannel(pushChannel);
            } catch (Exception e) {
                PushEventManager.sendPushMsgParseErrorEvent(content, "解析异常：" + e.toString(), pushChannel);
            }
        } else {
            PushEventManager.sendPushMsgParseErrorEvent(content, "content is null", pushChannel);
        }
        // The alert checks run even when parsing failed. checkOutPush returns at once on a null
        // model.
        checkOutPush(content, pushMsg, pushChannel);
        return pushMsg;
    }

    /**
     * Returns false at the first filter whose isHitBlank matches the URI. An empty filter list
     * lets every URI through.
     */
    private static boolean passThroughFilter(Context context, Uri uri) {
        List<PushThroughFilter> filters = MPushManager.getInstance(context).getPushConfig().getPushThroughFilters();
        for (PushThroughFilter filter : filters) {
            if (filter.isHitBlank(uri)) {
                return false;
            }
        }
        return true;
    }
}
