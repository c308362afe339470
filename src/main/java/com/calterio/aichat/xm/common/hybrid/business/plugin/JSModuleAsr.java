/*
 * Bridges the web page's startRecognize and stopRecognize calls to a speech recognition SDK.
 * Progress goes back to the page as onRecordStart, onUpdate, onRecordStop, onSuccess, onError and
 * onCancel events through handleJSSDKCallbackJS. onJSCall parses the JSON parameters, and
 * startRecognize checks microphone permission and network on the UI thread. startListening lazily
 * builds one RecognizerWrapper and keeps reusing it for later sessions. The shared RecordFlag
 * marks a session in progress: it is set after a successful start and cleared on stop, success,
 * most errors and didStopRecord, and a start while it is set is rejected. SDK callbacks reach the
 * private handlers through the static invoke helpers.
 */
package com.calterio.aichat.xm.common.hybrid.business.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calterio.aichat.xm.common.constant.AIChatXMConstant;
import com.calterio.aichat.xm.common.constant.GlobalVoiceConfig;
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallMethod;
import com.calterio.aichat.xm.common.hybrid.annotation.JSCallModule;
import com.calterio.aichat.xm.common.hybrid.data.voice.JSASRModel;
import com.calterio.aichat.xm.common.hybrid.model.JSCallbackModel;
import com.calterio.aichat.xm.common.hybrid.plugin.JSPluginModule;
import com.calterio.aichat.xm.common.hybrid.utils.HybridWebHelper;
import com.calterio.aichat.xm.common.speech.AiSpeechManager;
import com.calterio.aichat.xm.common.utils.ActivityUtils;
import com.calterio.aichat.xm.common.utils.MPermissionKt;
import com.calterio.aichat.xm.common.view.dialog.CustomDialog;

import asr.SpeechRecognizer;
import asr.SpeechRecognizerCallback;

import app.util.NetworkMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

@JSCallModule(name = "asr")
public class JSModuleAsr extends JSPluginModule {

    /**
     * Only RECORD_AUDIO is needed; doListening checks it before anything else and requests it when
     * missing.
     */
    private final String[] permission = new String[]{
            Manifest.permission.RECORD_AUDIO};
    /**
     * Built on the first start that has parameters and then kept; release stops and releases its
     * SDK but leaves this field set.
     */
    private RecognizerWrapper recognizer;
    /**
     * These names are used both by the JSCallMethod annotations and by the string dispatch in
     * onJSCall, so both must change together.
     */
    private static final String START_RECORD = "startRecognize";
    private static final String STOP_RECORD  = "stopRecognize";
    /**
     * Time in milliseconds of the last volume event sent; it starts at 0 so the first update
     * always passes the 100 ms throttle, and it is never reset between sessions.
     */
    private long                   lastUpdateTime = 0;
    private final Gson             gson           = new Gson();
    /**
     * True from a successful SDK start until a stop, result, error or didStopRecord;
     * startListening reads it to refuse overlapping sessions.
     */
    private final RecordFlag       isRecorded     = new RecordFlag();

    /**
     * Wraps an AtomicBoolean so reads and writes stay atomic whichever thread the SDK callbacks
     * arrive on.
     */
    public static class RecordFlag {
        private final AtomicBoolean flag = new AtomicBoolean(false);

        public boolean compareAndSet(boolean old, boolean newValue) {
            return flag.compareAndSet(old, newValue);
        }

        public boolean isFlag() {
            return flag.get();
        }

        public void setFlag(boolean newFlag) {
            flag.set(newFlag);
        }
    }

    public JSModuleAsr(WebView webView) {
        super(webView);
    }

    /**
     * Needs the global voice config and an Activity context; if either is missing, the page gets
     * onError and the flag is cleared.
     */
    private void startListening(JSCallbackModel callbackModel, JSASRModel asrModel) {
        // 获取语音SDK配置
        GlobalVoiceConfig config = AIChatXMConstant.voiceConfig;
        if (config == null || !(mContext instanceof Activity)) {
            handleError("初始化网络参数异常或者上下文确实", callbackModel, false);
            return;
        }
        try {
            Activity activity = (Activity) mContext;
            // The SDK is built from the config credentials only once; a null asrModel on the first
            // call leaves recognizer null and ends at the check below.
            if (recognizer == null && asrModel != null) {
                SpeechRecognizer sdk = new SpeechRecognizer(activity, config.getQcAppId(), config.getQcSecretId(),
                        config.getQcSecretKey(), config.getQcToken());
                recognizer = new RecognizerWrapper(sdk);
            }
            if (recognizer == null) {
                handleError("初始化参数异常，recognizer为空", callbackModel, false);
                return;
            }
            // Passing isRecording true keeps the flag set, so this rejected call does not mark the
            // running session as finished.
            if (isRecorded.isFlag()) {
                // 正在识别
                handleError("正在录音中", callbackModel, true);
                return;
            }
            // The callback is replaced on every start, so SDK events go to the callbackModel of
            // the latest startRecognize call.
            recognizer.setCallback(new SpeechRecognizerCallback() {
                @Override
                public void recognizeResult(SpeechRecognizer recognizer, String wavFile, Exception e) {
                    // On failure the wavFile string becomes the error text; on success it goes to
                    // handleSuccess, which expects JSON with a Response member.
                    if (e != null) {
                        invokeError(JSModuleAsr.this, wavFile, callbackModel,false);
                    } else {
                        invokeSuccess(JSModuleAsr.this, wavFile, callbackModel);
                    }
                }

                @Override
                public void didStartRecord() {
                }

                @Override
                public void didStopRecord() {
                    // Clears the flag before sending onRecordStop, so when the page sees the stop,
                    // a new startRecognize is accepted.
                    getRecordFlag(JSModuleAsr.this).setFlag(false);
                    invokeStop(JSModuleAsr.this, callbackModel);
                }

                @Override
                public void didUpdateVolume(int volume) {
                    invokeUpdate(JSModuleAsr.this, volume, callbackModel);
                }
            });
            // A null asrModel with an existing recognizer throws here and is reported by the outer
            // catch as the generic SDK init error.
            recognizer.recognizer.setParams(asrModel.filterDirty, asrModel.filterModal, asrModel.filterPunc,
                    1, "", asrModel.engServiceType);
            // The flag is set and onRecordStart sent only after start returns; if start throws,
            // the flag stays clear and the page gets onError instead.
            try {
                recognizer.recognizer.start();
                isRecorded.setFlag(true);
                handleStart(callbackModel);
            } catch (Exception ex) {
                handleError("初始化SDK-启动语音SDK异常", callbackModel, false);
            }
        } catch (Exception e) {
            handleError("初始化SDK异常", callbackModel, false);
        }
    }

    /**
     * Permission is checked first, then connectivity; recognition starts only when both pass.
     */
    private void doListening(JSCallbackModel callbackModel, JSASRModel jsAsrModel) {
        if (MPermissionKt.hasPermissions(mContext, permission)) {
            if (NetworkMonitor.isNetworkConnected()) {
                startListening(callbackModel, jsAsrModel);
            } else {
                handleError("网络异常，请检查网络", callbackModel, false);
            }
        } else {
            // Without permission the page gets onCancel with isGoSetting false at once, then the
            // runtime request runs. Only its third callback acts, opening the dialog; the first
            // two return null to fit the Kotlin Unit-returning function types.
            handleCancel(false, callbackModel);
            MPermissionKt.permissions(mContext, permission, () -> null, () -> null, granted -> {
                showVoicePermissionDeniedDialog(callbackModel);
                return null;
            });
        }
    }

    /**
     * Either button sends onCancel, with true for going to settings and false for cancel. Since
     * doListening already sent onCancel false, one start can produce two cancel events.
     */
    private void showVoicePermissionDeniedDialog(JSCallbackModel callbackModel) {
        new CustomDialog.Builder(mContext)
                .setTitle("麦克风权限未开启")
                .setMessage("请开启麦克风权限，使用语音翻译功能")
                .setCancelable(false)
                .setPositiveButton("去设置", (dialog, which) -> {
                    ActivityUtils.startSettingActivity(mContext);
                    invokeCancel(JSModuleAsr.this, true, callbackModel);
                })
                .setNegativeButton("取消", (dialog, which) -> handleCancel(false, callbackModel))
                .create()
                .show();
    }

    @JSCallMethod(callback = "delegate", method = START_RECORD)
    private void startRecognize(JSCallbackModel callbackModel, JSASRModel asrModel) {
        // Both steps run later on the WebView's UI thread, in this order, so AiSpeechManager is
        // stopped before any permission, network or SDK step.
        mWebView.post(() -> {
            AiSpeechManager.INSTANCE.stop();
            doListening(callbackModel, asrModel);
        });
    }

    // 自带stop
    private void stopListening() {
        // Works on a local copy of the field and clears the flag before stopping, so the flag ends
        // false even if stop throws.
        RecognizerWrapper safeRecognizer = recognizer; // 防空
        isRecorded.setFlag(false);
        if (safeRecognizer != null) {
            try {

                if (safeRecognizer.recognizer != null) {
                    safeRecognizer.recognizer.stop();
                }
            } catch (Exception e) {
                // A failed stop is reported through the last callback on the wrapper as a
                // recognizeResult with an empty wavFile. invokeError turns that into onError with
                // an empty error string and a cleared flag.
                e.printStackTrace();
                SpeechRecognizerCallback call = safeRecognizer.call; // 防空
                if (call != null) {
                    SpeechRecognizer recognizer = safeRecognizer.recognizer; // 防空
                    if (recognizer != null) {
                        call.recognizeResult(recognizer, "", new Exception("停止录音异常"));
                    }
                }
            }

        }
    }

    @JSCallMethod(method = STOP_RECORD)
    private void stopRecognize() {
        // No callbackModel here: the page learns of the stop through onRecordStop, sent by
        // didStopRecord of the callback set at start.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                invokeStopListening(JSModuleAsr.this);
            }
        });
    }

    /**
     * Any other method name is ignored, and null is always returned, so results reach the page
     * only through callback events.
     */
    @Override
    public String onJSCall(String method, JsonObject jsonObject, JSCallbackModel callbackModel) {
        if (START_RECORD.equals(method)) {
            JSASRModel asrModel = HybridWebHelper.generateParamData(jsonObject, JSASRModel.class);
            startRecognize(callbackModel, asrModel);
        } else if (STOP_RECORD.equals(method)) {
            stopRecognize();
        }
        return null;
    }

    @Override
    public void release() {
        super.release();
        // If a recognizer was ever built, it is stopped, with any failure only printed, and then
        // released; the flag is not touched.
        if (recognizer != null) {
            try {
                recognizer.recognizer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recognizer.recognizer.release();
        }
    }

    /**
     * These static helpers let the anonymous SDK callback and the posted runnable reach private
     * state and handlers; each forwards to the matching member.
     */
    public static RecordFlag getRecordFlag(JSModuleAsr module) {
        return module.isRecorded;
    }

    public static void invokeCancel(JSModuleAsr module, boolean isGoSetting, JSCallbackModel callbackModel) {
        module.handleCancel(isGoSetting, callbackModel);
    }

    public static void invokeError(JSModuleAsr module, String error, JSCallbackModel callbackModel, boolean isRecording) {
        module.handleError(error, callbackModel, isRecording);
    }

    public static void invokeStop(JSModuleAsr module, JSCallbackModel callbackModel) {
        module.handleStop(callbackModel);
    }

    public static void invokeSuccess(JSModuleAsr module, String success, JSCallbackModel callbackModel) {
        module.handleSuccess(success, callbackModel);
    }

    public static void invokeUpdate(JSModuleAsr module, int volume, JSCallbackModel callbackModel) {
        module.handleUpdate(volume, callbackModel);
    }

    public static void invokeStopListening(JSModuleAsr module) {
        module.stopListening();
    }

    private void log(String msg) {

    }

    /**
     * Every handler sends nothing when callbackModel is null, but handleSuccess and handleError
     * still update the flag in that case.
     */
    private void handleStart(JSCallbackModel callbackModel) {
        if (callbackModel != null) {
            handleJSSDKCallbackJS(false, callbackModel, "onRecordStart", new JsonObject().toString());
            log("handleStart");
        }
    }

    private void handleUpdate(int volume, JSCallbackModel callbackModel) {
        if (callbackModel != null) {
            long currentUpdateTime = System.currentTimeMillis();
            // Throttles volume events to at most one per 100 ms: with the last send at 1000, an
            // update at 1050 is dropped (50 is not above 100), and one at 1101 is sent and becomes
            // the new mark.
            if (currentUpdateTime - lastUpdateTime > 100) {
                lastUpdateTime = currentUpdateTime;
                JsonObject object = new JsonObject();
                object.addProperty("volume", volume);
                handleJSSDKCallbackJS(false, callbackModel, "onUpdate", object.toString());
                log("handleUpdate " + currentUpdateTime);
            }
        }
    }

    private void handleStop(JSCallbackModel callbackModel) {
        if (callbackModel != null) {
            handleJSSDKCallbackJS(false, callbackModel, "onRecordStop", new JsonObject().toString());
            log("handleStop");
        }
    }

    private void handleSuccess(String data, JSCallbackModel callbackModel) {
        // The flag is cleared first, even without a callbackModel. Input that does not parse as a
        // JSON object throws and is reported as onError; a missing Response member makes Gson
        // write the text null as the onSuccess payload.
        isRecorded.setFlag(false);
        if (callbackModel != null) {
            try {
                JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                JsonElement success = jsonObject.get("Response");
                handleJSSDKCallbackJS(false, callbackModel, "onSuccess", gson.toJson(success));
            } catch (Exception ignored) {
                handleError("解析语音数据异常", callbackModel, false);
            }
        }
    }

    private void handleError(String error, JSCallbackModel callbackModel, boolean isRecording) {
        // isRecording is true only for the already-recording rejection in startListening; every
        // other error clears the flag.
        if (!isRecording) {
            isRecorded.setFlag(false);
        }
        if (callbackModel != null) {
            JsonObject object = new JsonObject();
            object.addProperty("error", error);
            handleJSSDKCallbackJS(false, callbackModel, "onError", object.toString());
            log("handleError");
        }
    }

    /**
     * Cancel never changes the flag; it is sent only from the permission path, before any
     * recording starts.
     */
    private void handleCancel(boolean isSetting, JSCallbackModel callbackModel) {
        if (callbackModel != null) {
            JsonObject object = new JsonObject();
            object.addProperty("isGoSetting", isSetting);
            handleJSSDKCallbackJS(false, callbackModel, "onCancel", object.toString());
            log("handleCancel");
        }
    }

    /**
     * Keeps the last callback next to the SDK instance so stopListening can report a failed stop
     * through it; callbacks must go through setCallback to keep the two in step.
     */
    public static class RecognizerWrapper {
        SpeechRecognizer recognizer;
        SpeechRecognizerCallback call;

        public RecognizerWrapper(SpeechRecognizer recognizer) {
            this.recognizer = recognizer;
        }
        public void setCallback(SpeechRecognizerCallback call) {
            this.call = call;
            recognizer.setCallback(call);
        }
    }
}
