/*
 * Holds one lazily created, cached TreeMap of common request parameters copied from
 * CommonParamsGlobal, and merges it into per-request maps. The first build snapshots the globals;
 * later changes, such as a new OpenUuid, appear only after forceUpdateGenerateBaseParams. Device
 * ids, model, brand, system version and the OAuth nonce and version are added only when
 * ProtocolUtils.isAgreeProtocol() is true at build time. The remaining keys are added on every
 * build.
 */
package com.calterio.muskmelon.aichatbiz.base;

import android.text.TextUtils;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.utils.security.ProtocolUtils;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class AppBaseParamsHelper implements CommonKey.IHttpBaseParamsKey {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile AppBaseParamsHelper sInstance;

    private TreeMap<String, Object> baseParams;

    public AppBaseParamsHelper() {
        generateBaseParams(false);
    }

    public static AppBaseParamsHelper getInstance() {
        if (sInstance == null) {
            synchronized (AppBaseParamsHelper.class) {
                if (sInstance == null) {
                    sInstance = new AppBaseParamsHelper();
                }
            }
        }
        return sInstance;
    }


    public void forceUpdateGenerateBaseParams() {
        generateBaseParams(true);
    }

    public TreeMap<String, Object> obtainAllBaseParams(TreeMap<String, Object> params) {
        return generateBaseParams(params);
    }

    /**
     * A null map gets the cached map itself, not a copy. Otherwise base entries fill only missing
     * keys, so caller values win: a caller map holding channel_id=x keeps x.
     */
    private synchronized TreeMap<String, Object> generateBaseParams(TreeMap<String, Object> params) {
        if (params == null) {
            //初始化默认的结构
            return generateBaseParams(false);
        } else {
            if (baseParams == null || baseParams.size() <= 0) {
                params = generateBaseParams(false);
                return params;
            }
            for (Map.Entry<String, Object> entry : baseParams.entrySet()) {
                if (params.containsKey(entry.getKey())) {
                    continue;
                }
                params.put(entry.getKey(), entry.getValue());
            }
            return params;
        }
    }

    private synchronized TreeMap<String, Object> generateBaseParams(boolean forceUpdate) {
        // Returns the cached map unless forced, so the same oauth_nonce is reused across calls
        // until a forced rebuild.
        if (baseParams != null && !forceUpdate) {
            return baseParams;
        }

        // A forced rebuild assigns a new map; maps handed out earlier keep their old entries.
        baseParams = new TreeMap<>();

        if (ProtocolUtils.isAgreeProtocol()) {
            baseParams.put(HTTP_BASE_PARAM_HARDWARE_MODEL, CommonParamsGlobal.HardwareModel);
            baseParams.put(HTTP_BASE_PARAM_BRAND, CommonParamsGlobal.Brand);
            baseParams.put(HTTP_BASE_PARAM_SYS_VER, CommonParamsGlobal.SystemVersion);
            baseParams.put(HTTP_BASE_PARAM_OAUTH_NONCE, UUID.randomUUID().toString());
            baseParams.put(HTTP_BASE_PARAM_OAUTH_VERSION, "1.0");
            baseParams.put(HTTP_BASE_PARAM_OPEN_UDID, CommonParamsGlobal.OpenUuid);
            baseParams.put(HTTP_BASE_PARAM_SHUMENG_ID, CommonParamsGlobal.ShuMeng_DID);
            baseParams.put(HTTP_BASE_PARAM_OAID, CommonParamsGlobal.ANDROID_OAID);
        }
        baseParams.put(HTTP_BASE_PARAM_APP_ID, "");

        baseParams.put(HTTP_BASE_PARAM_APP_CODE, CommonParamsGlobal.AppPackageName);
        // real_app_code is skipped when the package name is null or empty, while the other keys
        // are put even when their values are null.
        if (!TextUtils.isEmpty(CommonParamsGlobal.RealAppPackageName)) {
            baseParams.put(HTTP_BASE_PARAM_REAL_APP_CODE, CommonParamsGlobal.RealAppPackageName);
        }
        baseParams.put(HTTP_BASE_PARAM_APP_VER, CommonParamsGlobal.AppVerName);
        baseParams.put(HTTP_BASE_PARAM_APP_VER_CODE, CommonParamsGlobal.AppVerCode);
        baseParams.put(HTTP_BASE_PARAM_DEV_VER, CommonParamsGlobal.devVersion);

        baseParams.put(HTTP_BASE_PARAM_CHANNEL_ID, CommonParamsGlobal.Channel);
        baseParams.put(HTTP_BASE_PARAM_DEVICE_TYPE, "android");
        return baseParams;
    }


}
