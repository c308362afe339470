package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, POST /aitool/menu/check/running: the signed-in user's menu translation state.
 * Translations are paid in points (type 2): the user's points, whether they cover one translation,
 * and where to buy more. No translation stays running (identify answers at once).
 */
public class MenuCheckRunning implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String base = exchange.server.url() + "/h5/";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isRunning", false);
        data.put("historyUrl", base + "menu/history");
        data.put("type", 2);
        data.put("isEnough", exchange.user.points >= StubState.MENU_TRANSLATION_POINTS);
        data.put("points", exchange.user.points);
        data.put("pointsPurchaseUrl", base + "points/purchase");
        exchange.ok(data);
    }
}
