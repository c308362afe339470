package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;

/**
 * Stub server, POST notify/push/reg {vivo_token | oppo_token | huawei_token | honor_token |
 * xiaomi_token, push_open "1"/"0"}: keeps the device's push token (and the signed-in user, if any).
 */
public class PushReg implements Endpoint {
    private static final String[] VENDORS = {"huawei", "honor", "vivo", "oppo", "xiaomi"};

    @Override
    public void serve(Exchange exchange) throws IOException {
        for (String vendor : VENDORS) {
            String token = exchange.param(vendor + "_token");
            if (token != null && !token.isEmpty()) {
                StubState.PushReg reg = new StubState.PushReg();
                reg.vendor = vendor;
                reg.token = token;
                reg.open = "1".equals(exchange.param("push_open"));
                reg.uid = exchange.user == null ? null : exchange.user.uid;
                exchange.server.state.pushRegs.put(vendor + ":" + token, reg);
                exchange.ok(true);
                return;
            }
        }
        exchange.fail(400, "缺少推送token");
    }
}
