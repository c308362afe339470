package com.calterio.aichat.thanos.core.function.network.serverchange;

import android.content.Context;
import android.text.TextUtils;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil;

/**
 * Keeps the chosen host environment and a custom host in one preference file, and maps them to the
 * API domain.
 */
public class HostEnvHelper {
    private static final String SP_HOST_ENV_NAME = "sp_host_env_name";
    private static final String SP_HOST_ENV_KEY = "sp_host_env_key";

    private static final String SP_ITERATOR_HOST_VALUE_KEY = "sp_host_iterator_value";


    public interface IHostEnv {
        String HOST_DEV = "dev";
        String HOST_TEST = "test";
        String HOST_PRE_RELEASE = "pre_release";
        String HOST_ONLINE = "online";
        String HOST_ITERATIVE = "iterative_host"; /* 自定义 */
    }

    public static void saveCurrentHostEnv(Context context, String val) {
        // A null or empty value is ignored, so the previously saved environment stays in effect.
        if (TextUtils.isEmpty(val)) {
            return;
        }
        saveHostEnv(context, val);
    }

    public static String getCurHostEnv(Context context) {
        return PrefUtil.getStringPref(context, SP_HOST_ENV_NAME, SP_HOST_ENV_KEY, "");
    }

    public static String getIteratorCurHostEnv(Context context) {
        return PrefUtil.getStringPref(context, SP_HOST_ENV_NAME, SP_ITERATOR_HOST_VALUE_KEY, "");
    }

    private static void saveHostEnv(Context context, String val) {
        PrefUtil.setStringPref(context, SP_HOST_ENV_NAME, SP_HOST_ENV_KEY, val);
    }

    /**
     * Unlike saveCurrentHostEnv, an empty value is stored here as given.
     */
    public static void saveIteratorHostEnv(Context context, String val) {
        PrefUtil.setStringPref(context, SP_HOST_ENV_NAME, SP_ITERATOR_HOST_VALUE_KEY, val);
    }


    /**
     * Only debug builds honour the saved environment. Release builds, and unset or unknown values,
     * always get the production domain. The iterative case returns the saved custom host as
     * stored.
     */
    public static String getCurrentDomain(Context context) {
        if (CommonParamsGlobal.isDebug) {
            switch (getCurHostEnv(context)) {
                case IHostEnv.HOST_DEV:
                    return "https://api-dev.example";
                case IHostEnv.HOST_TEST:
                    return "https://api-test.example";
                case IHostEnv.HOST_PRE_RELEASE:
                    return "https://api-staging.example";
                case IHostEnv.HOST_ITERATIVE:
                    return getIteratorCurHostEnv(context);
            }
        }
        return "https://api.example";
    }
}
