package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, POST /chatRecord/createConversationNeeds {assistantId, conversationId?, mddIds,
 * mddNames, ...the other needs}: starts a new conversation of the user with the assistant (or takes
 * the user's conversation named) and keeps its needs (each field as sent) for
 * /user/itinerary/getBaseInfo. The new conversation is titled after its destinations.
 */
public class CreateConversationNeeds implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        StubState state = exchange.server.state;
        List<String> names = list(exchange.param("mddNames"));
        if (list(exchange.param("mddIds")).isEmpty() || names.isEmpty()) {
            exchange.fail(400, "请选择目的地");
            return;
        }
        String id = exchange.param("conversationId");
        StubState.Conversation c = id == null || id.isEmpty() ? null : state.conversationOf(exchange.user.uid, null, id);
        if (c == null) {
            c = new StubState.Conversation();
            c.id = state.newChatId("c");
            c.assistantId = exchange.param("assistantId");
            c.uid = exchange.user.uid;
            c.title = String.join("、", names) + "旅行";
            state.conversations.put(c.id, c);
        }
        c.updatedAt = System.currentTimeMillis();
        Map<String, String> needs = new LinkedHashMap<>(exchange.params);
        needs.remove("conversationId");
        state.conversationNeeds.put(c.id, needs);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", exchange.user.uid);
        data.put("conversationId", c.id);
        data.put("title", c.title);
        data.put("ctime", String.valueOf(c.updatedAt));
        exchange.ok(data);
    }

    /** A list parameter, sent as a JSON array or as one value. */
    static List<String> list(String value) {
        List<String> list = new ArrayList<>();
        if (value == null || value.isEmpty()) return list;
        if (value.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) list.add(e.getAsString());
        } else {
            list.add(value);
        }
        return list;
    }
}
