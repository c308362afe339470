package com.calterio.stubserver.endpoints;

import com.google.gson.Gson;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, GET /system/voice/temporary/token: new temporary voice credentials (valid 30
 * minutes) for each call, sent as {"_mfwencode": Base64 of their JSON}.
 */
public class VoiceToken implements Endpoint {
    private static final long LIFETIME_S = 30 * 60;

    @Override
    public void serve(Exchange exchange) throws IOException {
        long expires = Instant.now().getEpochSecond() + LIFETIME_S;
        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("qcvoiceAppId", "stub-voice-app");
        credentials.put("qcvoiceSecretId", exchange.server.state.newSecret(12));
        credentials.put("qcvoiceSecretKey", exchange.server.state.newSecret(16));
        credentials.put("qcvoiceToken", exchange.server.state.newSecret(24));
        credentials.put("qcvoiceTokenExpireTime", expires);
        credentials.put("qcvoiceTokenExpiration", Instant.ofEpochSecond(expires).toString());
        String encoded = Base64.getEncoder().encodeToString(new Gson().toJson(credentials).getBytes(StandardCharsets.UTF_8));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("_mfwencode", encoded);
        exchange.ok(data);
    }
}
