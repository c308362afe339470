/*
 * Keeps one process-wide current environment and applies it by adding its cookies to the app
 * cookie jar, and saves it as JSON in preferences so `tryInitDomain` can restore it on a later
 * start. Three preset descriptors exist: prepublish and dev each carry one cookie, and product is
 * the default with no cookies. `switchToDEV` and `switchToPrePublish` edit their shared preset in
 * place and then call `switchToDomain`. `clearSwitchInfo` removes the active cookies and the saved
 * JSON, then falls back to the default. Every switch returns early unless
 * `Muskmelon.getCookieJar()` is an `AIXMCookieManager`, so that jar must be installed before these
 * calls have any effect.
 */
package com.calterio.muskmelon.aichatbiz.domain;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.calterio.muskmelon.Muskmelon;
import com.calterio.muskmelon.aichatbiz.cookie.AIXMCookieManager;
import com.calterio.muskmelon.aichatbiz.utils.pref.BasePreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIBaseDomainUtil {
    public static final String PREPUBLISH_COOKIE_KEY = "branpub";
    public static final String DEV_COOKIE_KEY = "develop";


    public static final String DEV_COOKIE_DOMAIN = ".devsite.example";
    public static final String CN_COOKIE_DOMAIN = ".travelsite.example";


    public static final DomainDesc PREPUBLIC = new DomainDesc();
    public static final DomainDesc MFWDEV = new DomainDesc();
    public static final DomainDesc DEFAULT_DOMAIN = new DomainDesc();
    /**
     * Shared mutable state, compared by identity with `DEFAULT_DOMAIN` in `switchToDomain` and
     * `clearSwitchInfo`.
     */
    public static DomainDesc currentDomain = DEFAULT_DOMAIN;


    static {
        PREPUBLIC.id = "prepublic";
        PREPUBLIC.domain = new ArrayList<>();
        PREPUBLIC.domain.add(CN_COOKIE_DOMAIN);

        CookieDesc cookie = new CookieDesc();
        cookie.desc = "预发布";
        cookie.key = PREPUBLISH_COOKIE_KEY;
        PREPUBLIC.cookies = new ArrayList<>();
        PREPUBLIC.cookies.add(cookie);

        MFWDEV.id = "dev";
        MFWDEV.domain = new ArrayList<>();
        MFWDEV.domain.add(DEV_COOKIE_DOMAIN);
        CookieDesc devCookie = new CookieDesc();
        devCookie.desc = "开发环境";
        devCookie.key = DEV_COOKIE_KEY;
        MFWDEV.cookies = new ArrayList<>();
        MFWDEV.cookies.add(devCookie);

        // The default gets no cookies list, so switching to it adds no cookies.
        DEFAULT_DOMAIN.id = "product";
        DEFAULT_DOMAIN.domain = new ArrayList<>();
        DEFAULT_DOMAIN.domain.add(CN_COOKIE_DOMAIN);
    }

    public static final String DOMAIN_PREFER_KEY = "domain_prefer_key2";

    /**
     * 切换到开发环境
     */
    public static void switchToDEV(Context context, String id) {
        // The static preset itself is changed, so the new id and cookie value stay visible to
        // every later reader of `MFWDEV`.
        DomainDesc domainDesc = MFWDEV;
        // Relies on the single cookie created for this preset in the static block.
        CookieDesc cookieDesc = domainDesc.cookies.get(0);
        domainDesc.id = id;
        cookieDesc.value = id;
        cookieDesc.desc = "开发环境：" + id;
        switchToDomain(context, domainDesc);
    }

    /**
     * 切换到预发布环境
     */
    public static void switchToPrePublish(Context context, String id) {
        DomainDesc domainDesc = PREPUBLIC;
        CookieDesc cookieDesc = domainDesc.cookies.get(0);
        domainDesc.id = id;
        cookieDesc.value = id;
        cookieDesc.desc = "预发布：" + id;
        switchToDomain(context, domainDesc);
    }

    public static void switchToDomain(Context context, DomainDesc domainDesc) {
        // Without the expected jar type nothing changes, including `currentDomain`.
        if (!(Muskmelon.getCookieJar() instanceof AIXMCookieManager)) return;
        AIXMCookieManager cookieManager = (AIXMCookieManager) Muskmelon.getCookieJar();
        // A descriptor needs at least one domain entry; for example, JSON restored without a
        // domain list is ignored here.
        if (domainDesc == null || TextUtils.isEmpty(domainDesc.getKeyDomain())) return;
        currentDomain = domainDesc;

        if (domainDesc.cookies != null && domainDesc.cookies.size() > 0) {
            // Each cookie's key and value is added through `addSpCookieForCur` once for every
            // entry in the domain list.
            for (String domain : domainDesc.domain) {
                for (CookieDesc cookie : domainDesc.cookies) {
                    cookieManager.addSpCookieForCur(cookie.key, cookie.value);
                }
            }
        }
        // The default is never saved, so an empty preference means default on restore; the check
        // is by identity, so a descriptor parsed from JSON is saved even if its id is "product".
        if (domainDesc != DEFAULT_DOMAIN) {
            BasePreference pref = new BasePreference(context);
            HashMap<String, Object> values = new HashMap<>();
            values.put(DOMAIN_PREFER_KEY, objectToJson(domainDesc));
            pref.apply(values);
        }
    }

    public static void clearSwitchInfo(Context context) {
        // On the default there are no switch cookies or saved entry to remove.
        if (currentDomain == DEFAULT_DOMAIN) return;
        if (!(Muskmelon.getCookieJar() instanceof AIXMCookieManager)) return;
        AIXMCookieManager cookieManager = (AIXMCookieManager) Muskmelon.getCookieJar();
        List<String> domains = currentDomain.domain;
        List<CookieDesc> cookies = currentDomain.cookies;
        // If either list is null, the saved entry and `currentDomain` are left as they are.
        if (domains != null && cookies != null) {
            BasePreference pref = new BasePreference(context);
            pref.remove(DOMAIN_PREFER_KEY);
            for (String domain : domains) {
                for (CookieDesc cookie : cookies) {
                    cookieManager.removeSpCookieWithDomain(domain, cookie.key, cookie.value);
                }
            }
            // Resets `currentDomain` to the default without writing preferences.
            initDefaultDomain(context);
        }
    }

    // 恢复已保存的环境，没有则使用默认环境
    public static void tryInitDomain(Context context) {
        BasePreference pref = new BasePreference(context);
        String json = pref.readString(DOMAIN_PREFER_KEY);
        if (TextUtils.isEmpty(json)) {
            initDefaultDomain(context);
        } else {
            // This overload parses JSON into a new `DomainDesc`, not one of the presets, so later
            // edits to the presets do not reach it.
            DomainDesc domain = objectToJson(json, DomainDesc.class);
            switchToDomain(context, domain);
        }
    }

    private static void initDefaultDomain(Context context) {
        switchToDomain(context, DEFAULT_DOMAIN);
    }

    private static String objectToJson(Object object) {
        return new GsonBuilder().create().toJson(object);
    }

    private static <T> T objectToJson(String value, Class<T> cls) {
        return new GsonBuilder().create().fromJson(value, cls);
    }

    public static class DomainDesc {
        public String id;
        public ArrayList<String> domain;
        public ArrayList<CookieDesc> cookies;

        /**
         * The first domain entry is the key domain; a null or empty list gives null, which
         * `switchToDomain` rejects.
         */
        public String getKeyDomain() {
            if (domain != null && domain.size() > 0) {
                return domain.get(0);
            }
            return null;
        }
    }

    public static class CookieDesc {
        public String key;
        public String value;
        public String desc;
    }
}
