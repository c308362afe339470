/*
 * Receives a tapped push notification, works out which vendor delivered it, parses the payload,
 * reports the click, and passes the parsed message to PushMessageHandler. It then finishes at
 * once. Oppo, vivo and Honor taps are told apart by the intent action, and each carries its
 * payload in the "payload" extra. Any other intent is treated as Huawei, whose payload comes from
 * the data URI's query.
 */
package com.calterio.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.push.events.PushEventManager;

import log.Logger;

/**
 * 透传和通知消息处理的activity
 */
public class PushActivity extends Activity {
    /**
     * Intent actions that the Oppo, vivo and Honor notifications are expected to carry, checked in
     * that order.
     */
    private static final String VIVO_ACTION = "com.travelassistant.www.vivo.push",
                                OPPO_ACTION = "com.travelassistant.www.oppo.push",
                                HONOR_ACTION = "com.travelassistant.www.honor.push";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (CommonParamsGlobal.isDebug) {
            Logger.d("PushActivity", "intent uri = " + intent.toUri(1));
        }
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();

            if (CommonParamsGlobal.isDebug) {
                Logger.d("PushActivity", "onCreate = bundle");
            }
            // The bundle must be non-null and the action must match. An intent without extras
            // falls through to the Huawei branch even if its action matches.
            if (bundle != null && OPPO_ACTION.equals(action)) {  //oppo 需要在action中处理自己推送数据
                String content = bundle.getString("payload");   //通过oppo推送的
                PushContentModel csm;

                csm = PushMessageHandler.parseMsg(content, "oppo");
                // The click is reported even when parsing gives null. Only a non-null message is
                // passed on for handling.
                PushEventManager.sendPushClickEvent(null, csm, content, true, IPushChannel.PUSH_CHANNEL_OPPO);
                if (csm != null) {
                    PushMessageHandler.handleNotificationMessage(this, content, csm);
                }
            } else if (bundle != null && VIVO_ACTION.equals(action)) {
                String content = bundle.getString("payload");   //通过vivo推送的
                PushContentModel csm;

                csm = PushMessageHandler.parseMsg(content, "vivo");
                PushEventManager.sendPushClickEvent(null, csm, content, true, IPushChannel.PUSH_CHANNEL_VIVO);
                if (csm != null) {
                    PushMessageHandler.handleNotificationMessage(this, content, csm);
                }
            } else if (bundle != null && HONOR_ACTION.equals(action)) {//荣耀消息的点击处理
                String content = bundle.getString("payload");
                PushContentModel csm;

                csm = PushMessageHandler.parseMsg(content, "honor");
                PushEventManager.sendPushClickEvent(null, csm, content, true, IPushChannel.PUSH_CHANNEL_HONOR);
                if (csm != null) {
                    PushMessageHandler.handleNotificationMessage(this, content, csm);
                }
            } else {
                // Fallback for every other intent, read as a Huawei tap. With no data URI, nothing
                // is parsed or reported.
                Uri uri = intent.getData();
                if (uri != null) {
                    String query = intent.getData().getQuery();
                    if (CommonParamsGlobal.isDebug) {
                        Logger.d("PushActivity", "onCreate = query " + query);
                    }
                    String content = null;
                    // Only a query that starts with "content=" yields a payload. For example,
                    // "content=abc" gives "abc", while "id=1&content=abc" leaves content null, and
                    // null is still parsed and reported.
                    if (!TextUtils.isEmpty(query) && query.startsWith("content=")) {
                        content = query.substring("content=".length());
                    }

                    if (CommonParamsGlobal.isDebug) {
                        Logger.d("PushActivity", "onCreate = content " + content);
                    }
                    PushContentModel csm = PushMessageHandler.parseMsg(content, "huawei");

                    PushEventManager.sendPushClickEvent(null, csm, content, true, IPushChannel.PUSH_CHANNEL_HUAWEI);
                    if (csm != null) {
                        PushMessageHandler.handleNotificationMessage(this, content, csm);
                    }
                }
            }
        }

        // Always runs, so the activity never stays on screen, whatever branch was taken.
        finish();
    }
}
