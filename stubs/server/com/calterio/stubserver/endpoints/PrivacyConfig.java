package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, GET /system/global/getPrivacyConfig: the version of the privacy policy now in force
 * (the app asks for consent again when it is newer than the one the user agreed to).
 */
public class PrivacyConfig implements Endpoint {
    public volatile int privacyVersion = 1;

    @Override
    public void serve(Exchange exchange) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("privacyVersion", privacyVersion);
        exchange.ok(data);
    }
}
