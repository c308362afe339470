/*
 * Builds user-agent strings by adding app markers to a base agent: the app code, the real app code
 * when the flavor differs, the version name and code, the channel, fixed JS SDK and API versions,
 * and the dev version, all taken from `CommonParamsGlobal`.
 */
package com.calterio.muskmelon.aichatbiz.global;

import android.text.TextUtils;

import java.util.Objects;

public class UniUA {


    /**
     * A null base becomes empty, leaving a leading space. `Objects.equals` copes with nulls. For
     * example, projectKey "a" and flavor "b" with defaults give " mfwappcode/a mfwrealappcode/b
     * mfwappver/0 ... channel/UnKnown ...".
     */
    private static String createUA(String projectKey, String flavor, String origin) {
        String newOrigin = origin == null ? "" : origin;
        StringBuilder sb = new StringBuilder(newOrigin);
        sb.append(" mfwappcode/").append(projectKey);
        if (!Objects.equals(projectKey, flavor)) {
            sb.append(" mfwrealappcode/").append(flavor);
        }
        sb.append(" mfwappver/").append(CommonParamsGlobal.AppVerName);
        sb.append(" mfwversioncode/").append(CommonParamsGlobal.AppVerCode);
        sb.append(" channel/").append(CommonParamsGlobal.Channel);
        sb.append(" mfwjssdk/").append("1.1");
        sb.append(" mfwappjsapi/").append("2.9");
        sb.append(" mfwappdevver/").append(CommonParamsGlobal.devVersion);
        return sb.toString();
    }

    public static String getUA(String projectKey, String flavor) {
        // The JVM `http.agent` property is the base; if it is null the agent starts with just the
        // markers.
        return createUA(projectKey, flavor, System.getProperty("http.agent"));
    }

    public static String getWebUA(String ua, String projectKey, String flavor) {
        // A null or empty web agent falls back to the system agent base.
        if (TextUtils.isEmpty(ua)) {
            return getUA(projectKey, flavor);
        }
        return createUA(projectKey, flavor, ua);
    }
}
