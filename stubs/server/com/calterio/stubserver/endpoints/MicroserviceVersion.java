package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, GET /microservice/version: which server this is and its version, as the debug
 * panel's server change asks the server it switched to (code 0 on success, as that service
 * answers): the name, the address the request came to, and the version.
 */
public class MicroserviceVersion implements Endpoint {
    public static final String NAME = "aita-api-stub";
    public static final String VERSION = "1.0";

    @Override
    public void serve(Exchange exchange) throws IOException {
        Map<String, Object> appInfo = new LinkedHashMap<>();
        appInfo.put("name", NAME);
        appInfo.put("namespace", exchange.header("Host"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("app_info", appInfo);
        data.put("versions", Collections.singletonList(Collections.singletonMap("version", VERSION)));
        exchange.okWithCode0(data);
    }
}
