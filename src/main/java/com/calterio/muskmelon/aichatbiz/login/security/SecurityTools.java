/*
 * Computes a request signature for outgoing HTTP calls. getOauthSignature reduces the method, URL
 * path, encoded query and body to a hex SHA-256 string to sign. It then derives a per-call key as
 * HMAC-SHA256 of the timestamp under the token secret from Token, and returns the hex HMAC-SHA256
 * of the string under that key. A failure in any step comes back as an empty string rather than an
 * exception.
 */
package com.calterio.muskmelon.aichatbiz.login.security;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

public final class SecurityTools {
    private static final String HMAC_SHA256 = "HmacSHA256";

    /**
     * Turns each byte into two lowercase hex digits, so a 32-byte hash becomes 64 characters;
     * masking with 255 maps byte -1 to "ff", and the padding step turns 10 into "0a".
     */
    private static String bytesToHex(byte[] hash) {
        StringBuilder stringBuilder = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            int i = b & 255;
            String hexString = Integer.toHexString(i);
            if (hexString.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString();
    }

    private static String encode_HMAC_SHA256(String message, byte[] secret) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(secret, HMAC_SHA256);
            Mac mac = Mac.getInstance(secretKeySpec.getAlgorithm());
            mac.init(secretKeySpec);
            byte[] doFinal = mac.doFinal(message.getBytes());
            return bytesToHex(doFinal);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Its raw bytes become the key for the outer HMAC; the empty array returned on failure makes
     * the SecretKeySpec constructor there throw, so the signature comes out empty.
     */
    private static byte[] encode_HMAC_SHA256_byte(String secret, String timestamp) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes(), HMAC_SHA256);
            Mac mac = Mac.getInstance(signingKey.getAlgorithm());
            mac.init(signingKey);

            return mac.doFinal(timestamp.getBytes());
        } catch (Exception e) {
            return new byte[]{};
        }
    }

    private static String encode_SHA256(String message) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] encodedHash = digest.digest(message.getBytes(StandardCharsets.UTF_8));
            return bytesToHex(encodedHash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOauthSignature(String httpMethod, HttpUrl httpUrl, String body, String timestamp) {
        if (httpUrl == null) {
            return "";
        }
        String path = httpUrl.url().getPath();
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // A present query gets a leading question mark: /v1/chat?a=1 signs as path /v1/chat plus
        // ?a=1, while a URL with no query adds nothing.
        String query = "";
        if (httpUrl.encodedQuery() != null) {
            query = "?" + httpUrl.encodedQuery();
        }
        String canonicalString = getStringToSign(
                httpMethod, path, query, body);

        return encode_HMAC_SHA256(canonicalString, encode_HMAC_SHA256_byte(Token.getTokenSecret(), timestamp));
    }

    /**
     * 拼装待签名字符串并取其 SHA-256
     */
    private static String getStringToSign(String httpMethod, String path, String query, String body) {
        // Example: POST to /v1/chat?a=1 gives "POST\n/v1/chat?a=1\n" followed by the hex SHA-256
        // of the body, and that whole string is hashed again before signing.
        String canonicalString = httpMethod + "\n" + path + query + "\n" + encode_SHA256(body);

        return encode_SHA256(canonicalString);
    }
}
