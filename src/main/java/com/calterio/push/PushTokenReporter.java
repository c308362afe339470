/*
 * Sends a device push token to the server through a supplied request. On error, it re-sends the
 * request on the main thread after 30 seconds, up to three times per reporter instance. A success
 * is reported as an analytics event with the number of retries used.
 */
package com.calterio.push;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.push.events.PushEventManager;

public class PushTokenReporter {

    private static final int DELAY_MILLIS = 30 * 1000;

    private static final int MAX_RETRY_TIMES = 3;

    /**
     * Shared by every reportToken call on this instance and counted down on each error.
     */
    private int retryTimes = MAX_RETRY_TIMES;

    private Handler handler;

    private ClickTriggerModel clickTriggerModel;

    public PushTokenReporter() {
        handler = new Handler(Looper.getMainLooper());
        clickTriggerModel = new ClickTriggerModel("Push", "Push", "Push", null, null, ClickTriggerModel.newUuid(), null);
    }


    /**
     * 设备pushToken上报，失败时延迟重试
     */
    public void reportToken(final String channel, final SimpleBodyRequest model, final String token) {


        model.executeRequest(new SimpleCallBack<JsonElement>() {
            @Override
            public void onError(ApiException e) {
                // Once retryTimes reaches 0, a further error ends the attempts and no event is
                // sent.
                if (retryTimes > 0) {
                    retryTimes--;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reportToken(channel, model, token);
                        }
                    }, DELAY_MILLIS);
                }
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                // Retries used is the spent count: success after two failures leaves retryTimes at
                // 1, giving 3 - 1 = 2.
                PushEventManager.sendPushTokenReportEvent(channel, clickTriggerModel, token, MAX_RETRY_TIMES - retryTimes);
            }
        });
    }
}
