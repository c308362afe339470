/*
 * Handles push-notification broadcasts by their action. A web-jump click and an external app
 * launch each get a ClickTriggerModel and are forwarded to JumpHubUtils.handlePushIntent, while a
 * dismissed notification is only reported and goes no further. Before forwarding, the incoming
 * intent itself is tagged as caused by a push, so the handler receives the original extras plus
 * these flags.
 */
package com.calterio.aichat.xm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.util.JumpHubUtils;
import com.calterio.push.events.PushEventManager;

public class MfwReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ClickTriggerModel trigger = null;
        // The push message id becomes the third argument of the web-jump trigger.
        String actionId = intent.getStringExtra("msg_id");
        String action = intent.getAction();
        if ("com.calterio.aichat.xm.toWeb".equals(action)) { // 跳转URL
            trigger = new ClickTriggerModel(
                    "推送",
                    "http://app.example/push",
                    actionId,
                    null, null,
                    ClickTriggerModel.newUuid(), null
            );
            intent.putExtra("url_jump", true);
            // 上报点击事件
            if (intent.getBooleanExtra("need_click_event", false)) {
                PushEventManager.sendPushClickEvent(
                        context,
                        intent.getStringExtra("title"),
                        intent.getStringExtra("payload"),
                        true,
                        intent.getStringExtra("push_channel")
                );
            }
        } else if ("com.calterio.aichat.xm.startX".equals(action)) { // 拉起应用
            trigger = new ClickTriggerModel(
                    "应用外调用", "应用外调用",
                    "应用外调用", null, null,
                    ClickTriggerModel.newUuid(), null
            );
        } else if ("com.calterio.aichat.xm.deleteNotify".equals(action)) { // 消息被删除
            // 上报被删除的埋点
            if (intent.getBooleanExtra("need_click_event", false)) {
                PushEventManager.sendPushClickEvent(
                        context,
                        intent.getStringExtra("title"),
                        intent.getStringExtra("payload"),
                        false,
                        intent.getStringExtra("push_channel")
                );
            }
            // Returning here keeps a dismissed notification from opening anything.
            return;
        }
        // Any other action also reaches this point with no trigger, so it is forwarded with only
        // these push flags.
        intent.putExtra("cause_by_push", true);
        intent.putExtra("_source_way", "push");
        if (trigger != null) {
            intent.putExtra("click_trigger_model", trigger);
        }
        JumpHubUtils.handlePushIntent(context, intent);
    }
}
