/*
 * Stores the chosen server environment in preferences and turns it into the base address for
 * requests. saveCurrentHostEnv saves a selection, saveIteratorHostEnv saves a custom address, and
 * getCurrentDomain reads them back. Outside debug builds the stored values are ignored and the
 * fixed production address is returned. All keys live in the one preference group
 * SP_HOST_ENV_NAME.
 */
package com.calterio.aichat.thanos.core.function.network.serverchange;

import android.content.Context;
import android.text.TextUtils;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil;

public class HostEnvHelper {
    /**
     * Name of the preference group holding every key below; public so other code can use the same
     * group.
     */
    public static final String SP_HOST_ENV_NAME = "sp_host_env_name";
    private static final String SP_HOST_ENV_KEY = "sp_host_env_key";

    private static final String SP_ITERATOR_HOST_VALUE_KEY = "sp_host_iterator_value";
    /** Prefix of the setting that points an environment at another address (key + environment). */
    public static final String SP_HOST_ENV_ADDRESS_KEY = "sp_host_env_address_";


    /**
     * Stored environment names; the custom one makes getCurrentDomain return the address saved by
     * saveIteratorHostEnv as it is.
     */
    public interface IHostEnv {
        String HOST_DEV = "dev";
        String HOST_TEST = "test";
        String HOST_PRE_RELEASE = "pre_release";
        String HOST_ONLINE = "online";
        String HOST_ITERATIVE = "iterative_host"; /* 自定义 */
    }

    public static void saveCurrentHostEnv(Context context, String val) {
        // Null or empty values are dropped, so the previous selection stays.
        if (TextUtils.isEmpty(val)) {
            return;
        }
        saveHostEnv(context, val);
    }

    public static String getCurHostEnv(Context context) {
        // Empty string when nothing was saved, which matches no environment in getCurrentDomain.
        return PrefUtil.getStringPref(context, SP_HOST_ENV_NAME, SP_HOST_ENV_KEY, "");
    }

    public static String getIteratorCurHostEnv(Context context) {
        return PrefUtil.getStringPref(context, SP_HOST_ENV_NAME, SP_ITERATOR_HOST_VALUE_KEY, "");
    }

    private static void saveHostEnv(Context context, String val) {
        PrefUtil.setStringPref(context, SP_HOST_ENV_NAME, SP_HOST_ENV_KEY, val);
    }

    public static void saveIteratorHostEnv(Context context, String val) {
        PrefUtil.setStringPref(context, SP_HOST_ENV_NAME, SP_ITERATOR_HOST_VALUE_KEY, val);
    }


    public static String getCurrentDomain(Context context) {
        if (CommonParamsGlobal.isDebug) {
            // An empty or unknown stored value matches no case and falls through to the production
            // address below.
            switch (getCurHostEnv(context)) {
                case IHostEnv.HOST_DEV:
                    return envDomain(context, IHostEnv.HOST_DEV, "https://api-dev.example");
                case IHostEnv.HOST_TEST:
                    return envDomain(context, IHostEnv.HOST_TEST, "https://api-test.example");
                case IHostEnv.HOST_PRE_RELEASE:
                    return envDomain(context, IHostEnv.HOST_PRE_RELEASE, "https://api-staging.example");
                case IHostEnv.HOST_ONLINE:
                    return envDomain(context, IHostEnv.HOST_ONLINE, "https://api.example");
                case IHostEnv.HOST_ITERATIVE:
                    return getIteratorCurHostEnv(context);
            }
        }
        return "https://api.example";
    }

    /**
     * The address of an environment: the one its setting gives (in runs and tests a server on this
     * machine), else the named one.
     */
    private static String envDomain(Context context, String env, String named) {
        // The key is the prefix plus the environment name, e.g. sp_host_env_address_test for test;
        // without that setting the named address is returned.
        return PrefUtil.getStringPref(context, SP_HOST_ENV_NAME, SP_HOST_ENV_ADDRESS_KEY + env, named);
    }
}
