package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /assistant/conversations {assistantId, pageNum, pageSize}: the user's conversations
 * with the assistant (all assistants when none is given), newest first, paged; each with its id,
 * assistant and title (the start of its first question).
 */
public class Conversations implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        int pageNum = Math.max(1, intParam(exchange, "pageNum", 1));
        int pageSize = Math.max(1, intParam(exchange, "pageSize", 30));
        String assistantId = exchange.param("assistantId");
        List<StubState.Conversation> mine = new ArrayList<>();
        for (StubState.Conversation c : exchange.server.state.conversations.values()) {
            if (c.uid == exchange.user.uid
                    && (assistantId == null || assistantId.isEmpty() || assistantId.equals(c.assistantId))) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> Long.compare(b.updatedAt, a.updatedAt));
        int start = Math.min(mine.size(), (pageNum - 1) * pageSize);
        List<Map<String, Object>> page = new ArrayList<>();
        for (StubState.Conversation c : mine.subList(start, Math.min(mine.size(), start + pageSize))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("assistantId", c.assistantId);
            item.put("conversationId", c.id);
            item.put("title", c.title);
            page.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("conversationList", page);
        data.put("pageNum", pageNum);
        data.put("totalPageNum", (mine.size() + pageSize - 1) / pageSize);
        exchange.ok(data);
    }

    private static int intParam(Exchange exchange, String name, int fallback) {
        try {
            return Integer.parseInt(exchange.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
