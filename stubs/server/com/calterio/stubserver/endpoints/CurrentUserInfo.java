package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, GET /user/getCurrentUserInfo: the signed-in user of the token.
 */
public class CurrentUserInfo implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        exchange.ok(toJson(exchange.user, false));
    }

    static Map<String, Object> toJson(StubState.User user, boolean firstVisit) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", user.uid);
        json.put("areaCode", user.areaCode);
        json.put("phone", user.phone);
        json.put("name", user.name);
        json.put("facePath", user.facePath);
        json.put("gender", user.gender);
        json.put("isFirstVisitApp", firstVisit);
        json.put("joinDays", (System.currentTimeMillis() - user.createdAt) / 86_400_000L + 1);
        Map<String, Object> points = new LinkedHashMap<>();
        points.put("score", String.valueOf(user.points));
        points.put("detailUrl", "");
        points.put("buyUrl", "");
        json.put("points", points);
        return json;
    }
}
