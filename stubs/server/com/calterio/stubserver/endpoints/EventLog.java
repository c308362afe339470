package com.calterio.stubserver.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;

/**
 * Stub server, POST /mobilelog/rest/EventLog/ (multipart: jsondata {post_style, update {data: the
 * events as a JSON array text, sign, ts, tms, is_cache}}, count, app_code, ...): keeps the events and
 * answers how many it took.
 */
public class EventLog implements Endpoint {
    @Override
    public boolean signed() {
        return false;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String jsondata = exchange.param("jsondata");
        JsonElement root = jsondata == null ? null : JsonParser.parseString(jsondata);
        JsonObject update = root != null && root.isJsonObject() ? root.getAsJsonObject().getAsJsonObject("update") : null;
        if (update == null || !update.has("data")) {
            exchange.fail(400, "jsondata.update.data 缺失");
            return;
        }
        JsonArray events = JsonParser.parseString(update.get("data").getAsString()).getAsJsonArray();
        for (JsonElement event : events) {
            exchange.server.state.events.add(event);
        }
        exchange.ok(String.valueOf(events.size()));
    }
}
