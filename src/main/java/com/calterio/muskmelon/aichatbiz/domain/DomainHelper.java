/*
 * Reads and toggles the AI chat API base URL kept in a private SharedPreferences file, where the
 * online URL is the default whenever nothing is saved or no context is given.
 * `updateCurrentDomain` switches between the online and mock debug URLs and returns a label from
 * `getCurrentDomainDesc`. `getEventDomain` reads a separate entry whose file and key names come
 * from the implemented `PrefConstant.ISwitchDomainPrefs`.
 */
package com.calterio.muskmelon.aichatbiz.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calterio.muskmelon.aichatbiz.utils.pref.PrefConstant;

public class DomainHelper implements PrefConstant.ISwitchDomainPrefs {


    /**
     * With a null context no preferences are read and the online URL is returned.
     */
    public static String getCurrentDomain(Context context) {
        if (context == null) {
            return DomainBase.DEFAULT_ONLINE_AICHATXM_API;
        }
        SharedPreferences mSharePreferences;
        mSharePreferences = context.getSharedPreferences("aichatxm_switch_domain_name", Context.MODE_PRIVATE);
        String currentUrl = mSharePreferences.getString("aichatxm_switch_domain_key", DomainBase.DEFAULT_ONLINE_AICHATXM_API);
        return currentUrl;
    }

    /**
     * The base URL event uploads go to: the saved one, or the event host when nothing is saved.
     */
    public static String getEventDomain(Context context) {
        // Fallback for a null context and for a missing saved value.
        String eventDomain = "https://" + DomainBase.AICHATXM_EVENT_API_HOST;
        if (context == null) {
            return eventDomain;
        }
        return context.getSharedPreferences(SWITCH_DOMAIN_NAME, Context.MODE_PRIVATE).getString(SWITCH_EVENT_DOMAIN_KEY, eventDomain);
    }

    /**
     * Only the exact online URL counts as production; any other non-empty value, including the
     * staging and test URLs, gets the test label.
     */
    public static String getCurrentDomainDesc(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "无效环境";
        }
        if (domain.equals(DomainBase.DEFAULT_ONLINE_AICHATXM_API)) {
            return "正式环境";
        } else {
            return "测试环境";
        }
    }

    /**
     * Toggle rule: the online URL becomes the mock URL, and anything else (staging, test, any
     * other saved value) becomes online; the label of the new value is returned, or "" for a null
     * context.
     */
    public static String updateCurrentDomain(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mSharePreferences;
        String currentDomain = getCurrentDomain(context);
        mSharePreferences = context.getSharedPreferences("aichatxm_switch_domain_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharePreferences.edit();
        if (currentDomain.equals(DomainBase.DEFAULT_ONLINE_AICHATXM_API)) {
            editor.putString("aichatxm_switch_domain_key", DomainBase.DEFAULT_DEBUG_MOCK_AICHATXM_API);
            // `apply` writes to disk in the background but updates the in-memory preferences at
            // once, so a following `getCurrentDomain` already sees the new URL.
            editor.apply();
            return getCurrentDomainDesc(DomainBase.DEFAULT_DEBUG_MOCK_AICHATXM_API);
        } else {
            editor.putString("aichatxm_switch_domain_key", DomainBase.DEFAULT_ONLINE_AICHATXM_API);
            editor.apply();
            return getCurrentDomainDesc(DomainBase.DEFAULT_ONLINE_AICHATXM_API);
        }
    }
}
