/*
 * Lets the page play text through the shared AiSpeechManager and stop it, reporting each playback
 * state change back as an onFinish event. onJSCall parses the JSON into JSTssModel or JSModuleStop
 * and routes play and stop; other names are ignored, and null is always returned. Play and stop
 * from the page run later on the WebView's thread, while release stops streaming directly on the
 * caller's thread.
 */
package com.calterio.aichat.xm.common.hybrid.business.plugin;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallMethod;
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallModule;
import com.calterio.aichat.xm.common.hybrid.data.voice.JSTssModel;
import com.calterio.aichat.xm.common.hybrid.model.JSCallbackModel;
import com.calterio.aichat.xm.common.hybrid.plugin.JSPluginModule;
import com.calterio.aichat.xm.common.hybrid.utils.HybridWebHelper;
import com.calterio.aichat.xm.common.speech.AiSpeechConfig;
import com.calterio.aichat.xm.common.speech.AiSpeechManager;
import com.calterio.aichat.xm.common.speech.AiSpeechPlayState;

@JSCallModule(name = "tts")
public class JSModuleTss extends JSPluginModule {

    private static final String JS_PLAY = "play";
    private static final String JS_STOP = "stop";

    public JSModuleTss(WebView webView) {
        super(webView);
    }

    @JSCallMethod(method = JS_PLAY, callback = "delegate")
    private void play(JSCallbackModel callbackModel, JSTssModel ttsModel) {
        if (ttsModel != null) {
            mWebView.post(() -> {
                JSTssModel.JSTssConfig tssConfig = ttsModel.config;
                AiSpeechConfig config = new AiSpeechConfig(tssConfig.voiceType, tssConfig.fastVoiceType,
                        10f, tssConfig.voiceSpeed);
                AiSpeechManager.INSTANCE .play(ttsModel.seq, ttsModel.text, ttsModel.isFullText, config,
                        false, (aLong, aiSpeechPlayState) -> {
                            String status;
                            if (AiSpeechPlayState.PLAYING == aiSpeechPlayState) {
                                status = "playing";
                            } else if (AiSpeechPlayState.LOADING == aiSpeechPlayState) {
                                status = "loading";
                            } else if (AiSpeechPlayState.STOP == aiSpeechPlayState) {
                                status = "stop";
                            } else {
                                status = "";
                            }
                            JsonObject object = new JsonObject();
                            object.addProperty("status", status);
                            object.addProperty("seq", aLong);
                            handleJSSDKCallbackJS(false, callbackModel, "onFinish",
                                    object.toString());
                        });
            });
        }
    }

    @JSCallMethod(method = JS_STOP)
    private void stop(JSModuleStop stop) {
        mWebView.post(() -> {
            stop(stop != null && stop.isStopStream);
        });
    }

    @Override
    public String onJSCall(String method, JsonObject jsonObject, JSCallbackModel callbackModel) {
        if (JS_PLAY.equals(method)) {
            JSTssModel ttsModel = HybridWebHelper.generateParamData(jsonObject, JSTssModel.class);
            play(callbackModel, ttsModel);
        } else if (JS_STOP.equals(method)) {
            JSModuleStop stop = HybridWebHelper.generateParamData(jsonObject, JSModuleStop.class);
            stop(stop);
        }
        return null;
    }

    @Override
    public void release() {
        super.release();
        // Stops with isStopStream true so any stream is halted when the module is released; this
        // call is not posted.
        stop(true);
    }

    /**
     * Shared by the page's stop and by release: true selects stopStream, false the regular stop.
     */
    private void stop(boolean isStopStream) {
        if (isStopStream) {
            AiSpeechManager.INSTANCE.stopStream();
        } else {
            AiSpeechManager.INSTANCE.stop();
        }
    }

    /**
     * Parameters of the page's stop call; the flag stays false when the JSON omits it.
     */
    public static class JSModuleStop {
        public boolean isStopStream = false;
    }
}
