/*
 * Requests a temporary voice token config with a GET, decodes its encoded payload into a
 * GlobalVoiceConfig and publishes it through AIChatXMConstant.voiceConfig and sResponse. getConfig
 * takes no callback, so callers cannot tell when or whether the result arrived and must read the
 * static fields later.
 */
package com.calterio.aichat.xm.net.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calterio.aichat.xm.common.base.encrypt.MfwEncode;
import com.calterio.aichat.xm.common.constant.AIChatXMConstant;
import com.calterio.aichat.xm.common.constant.GlobalVoiceConfig;
import com.calterio.aichat.xm.net.model.GlobalVoiceResponse;
import com.calterio.muskmelon.Muskmelon;
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod;
import com.calterio.muskmelon.exception.ApiException;

import java.util.Map;
import java.util.TreeMap;

public class GlobalVoiceConfigRequest extends SimpleBodyRequest {

    private static final String PATH_GLOBAL_VOICE_CONFIG = "/system/voice/temporary/token";

    public static @Nullable
    GlobalVoiceConfig sResponse = null;

    public static void getConfig(final Context context) {
        Muskmelon.get(PATH_GLOBAL_VOICE_CONFIG).execute(new SimpleCallBack<GlobalVoiceResponse>() {
            @Override
            public void onError(ApiException e) {
                try {
                    // A failed request clears the shared voice config, so readers see null rather
                    // than an earlier token; sResponse is left as it was.
                    AIChatXMConstant.voiceConfig = null;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onSuccess(GlobalVoiceResponse encodeResponse) {
                String mfwEncode = encodeResponse.getMfwEncode();
                // An empty or missing payload leaves both fields untouched.
                if (!TextUtils.isEmpty(mfwEncode)) {
                    GlobalVoiceConfig configResponse = MfwEncode.decodeData(mfwEncode, GlobalVoiceConfig.class);
                    // sResponse takes the decode result even when it is null, while voiceConfig
                    // below keeps its earlier value in that case.
                    sResponse = configResponse;
                    if (configResponse != null) {
                        AIChatXMConstant.voiceConfig = configResponse;
                    }
                }
            }
        });
    }

    @Override
    public String requestPath() {
        return PATH_GLOBAL_VOICE_CONFIG;
    }

    @Override
    public Map<String, Object> addParams(TreeMap<String, Object> params) {
        return params;
    }

    @Override
    public IRequestMethod requestMethod() {
        return IRequestMethod.GET;
    }
}
