package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, POST /aitool/menu/case/config: the menu demo's three sample photos (photoId 1-3) and
 * the page of each one's translation.
 */
public class MenuCaseConfig implements Endpoint {
    public static final int PHOTOS = 3;

    @Override
    public void serve(Exchange exchange) throws IOException {
        List<Map<String, Object>> cases = new ArrayList<>();
        for (int photoId = 1; photoId <= PHOTOS; photoId++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("photoId", photoId);
            item.put("detailUrl", exchange.server.url() + "/h5/menu/demo?photoId=" + photoId);
            cases.add(item);
        }
        exchange.ok(cases);
    }
}
