/*
 * Adds headers to each outgoing request: a millisecond timestamp always, an AITA-Signature for
 * every host DomainBase does not report as the event host, and an Authorization Bearer header when
 * isHeaderAccessToken holds and a token is stored. SecurityTools computes the signature from the
 * method, URL, body text and the same timestamp string that is sent, so header and signature must
 * share one value.
 */
package com.calterio.muskmelon.aichatbiz.net.interceptor;

import android.text.TextUtils;

import com.calterio.muskmelon.aichatbiz.domain.DomainBase;
import com.calterio.muskmelon.aichatbiz.login.security.SecurityTools;
import com.calterio.muskmelon.aichatbiz.login.security.Token;
import com.calterio.muskmelon.interceptor.HeadersInterceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class AIChatXMHeaderInterceptor extends HeadersInterceptor<AIChatXMHeaderInterceptor> {

    @Override
    public Map<String, String> dynamicHeaders(Request request, Map<String, String> proposedHeaders) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        proposedHeaders.put("AITA-Timestamp", timestamp);

        if (!DomainBase.isEventHost(request.url())) {
            HttpUrl httpUrl = request.url();
            // The body is read as text here only to feed the signature; an absent or unreadable
            // body signs as an empty string.
            String requestBody = getRequestBodyContent(request);
            String signature = SecurityTools.getOauthSignature(request.method(), httpUrl, requestBody, timestamp);
            proposedHeaders.put("AITA-Signature", signature);
        }

        if (isHeaderAccessToken()) {
            String accessToken = Token.getOauthToken();
            if (!TextUtils.isEmpty(accessToken)) {
                proposedHeaders.put("Authorization", "Bearer " + accessToken);
            }
        }
        return proposedHeaders;
    }

    private String getRequestBodyContent(Request request) {
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return "";
        }
        Buffer contentBuffer = new Buffer();
        try {
            requestBody.writeTo(contentBuffer);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // Charset comes from the body's content type, falling back to UTF-8 when there is no type
        // or it names no charset.
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        if (charset != null) {
            return contentBuffer.readString(charset);
        }
        return "";
    }
}
