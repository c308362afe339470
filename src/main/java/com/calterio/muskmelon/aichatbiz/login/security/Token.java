/*
 * Holds the bearer token and the signing secret in static fields shared by the whole process; only
 * the token setter is synchronized.
 */
package com.calterio.muskmelon.aichatbiz.login.security;

public class Token {
    private static String oauthToken;
    private static String oauthTokenSecret = "YOUR_TOKEN_SECRET";

    public static String getOauthToken() {
        return oauthToken;
    }

    public static String getTokenSecret() {
        return oauthTokenSecret;
    }

    public synchronized static void setOauthToken(String oauthTokenStr) {
        oauthToken = oauthTokenStr;
    }

    public static void setTokenSecret(String oauthTokenSecretStr) {
        oauthTokenSecret = oauthTokenSecretStr;
    }
}
