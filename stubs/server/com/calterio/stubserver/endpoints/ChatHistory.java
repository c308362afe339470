package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /chatRecord/queryMessageList {assistantId, conversationId, pageNum, pageSize}: the
 * messages of the user's conversation (the given one, or their latest with the assistant), page 1
 * being the newest pageSize messages, each page newest first (the app turns it round); an empty page
 * when there is none. Card messages carry their cards, each marked wished when on the user's wish
 * list; answers carry the user's vote.
 */
public class ChatHistory implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        int pageNum = Math.max(1, intParam(exchange, "pageNum", 1));
        int pageSize = Math.max(1, intParam(exchange, "pageSize", 10));
        StubState.Conversation conversation = exchange.server.state.conversationOf(
                exchange.user.uid, exchange.param("assistantId"), exchange.param("conversationId"));
        List<StubState.ChatMessage> all = conversation == null ? new ArrayList<>() : new ArrayList<>(conversation.messages);
        int end = Math.max(0, all.size() - (pageNum - 1) * pageSize);
        int start = Math.max(0, end - pageSize);
        List<StubState.ChatMessage> newestFirst = new ArrayList<>(all.subList(start, end));
        Collections.reverse(newestFirst);
        List<Map<String, Object>> page = new ArrayList<>();
        for (StubState.ChatMessage m : newestFirst) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", m.id);
            item.put("conversationId", m.conversationId);
            item.put("role", m.role);
            item.put("verificationId", m.verificationId);
            item.put("ctime", m.ctime);
            item.put("type", m.type);
            item.put("payload", "2".equals(m.type)
                    ? ChatCompletionStream.cards(m, exchange.server.state.wishListOf(exchange.user.uid)) : m.payload);
            item.put("isCleared", m.isCleared);
            item.put("voteType", m.voteType);
            page.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("pageNum", pageNum);
        data.put("pageSize", pageSize);
        data.put("totalPageNum", (all.size() + pageSize - 1) / pageSize);
        data.put("data", page);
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
