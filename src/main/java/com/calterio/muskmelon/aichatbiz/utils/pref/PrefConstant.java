/*
 * Holds preference file names and keys, grouped into nested interfaces by feature.
 */
package com.calterio.muskmelon.aichatbiz.utils.pref;

/**
 * Preference Name 存放地
 *
 */

public class PrefConstant {

    /**
     * Same string as the default file name in BasePreference and PreferenceHelper.
     */
    public static final String DEFAULT_PREFERENCE_AICHATXM_NAME = "aichatxm_default_preference";

    public interface IOpenUdidPrefs {
        String OPENUDID_PREFS_NAME = "aichatxm_openudid_prefs";
        /**
         * OpenUDIDExtraGenerator reads this key from the base prefs file.
         */
        String OPENUDID_PERFS_KEY = "aichatxm_openudid_key";
    }

    public interface ILoginAccountPrefs {
        String LOGIN_ACCOUNT_PREFS = "login_account_prefs";
    }

    public interface ISwitchDomainPrefs {
        String SWITCH_DOMAIN_KEY = "aichatxm_switch_domain_key";
        String SWITCH_DOMAIN_NAME = "aichatxm_switch_domain_name";
        String SWITCH_EVENT_DOMAIN_KEY = "aichatxm_switch_event_domain_key";
    }
}
