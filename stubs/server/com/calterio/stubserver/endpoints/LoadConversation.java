package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /chatRecord/loadConversation {assistantId, conversationId}: one of the user's
 * conversations (id, assistant, title, times, the message its context was last cleared at) and the
 * travel needs it holds (those kept for it by /chatRecord/createConversationNeeds or a question's
 * needsFormData, else the destination it talks about since then); an error when it is not theirs.
 */
public class LoadConversation implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String id = exchange.param("conversationId");
        StubState.Conversation c = id == null || id.isEmpty() ? null
                : exchange.server.state.conversationOf(exchange.user.uid, null, id);
        if (c == null) {
            exchange.fail(404, "会话不存在");
            return;
        }
        List<StubState.ChatMessage> messages = new ArrayList<>(c.messages);
        Map<String, Object> conversation = new LinkedHashMap<>();
        conversation.put("id", c.id);
        conversation.put("assistantId", c.assistantId);
        conversation.put("title", c.title);
        conversation.put("ctime", String.valueOf(messages.isEmpty() ? c.updatedAt : messages.get(0).ctime));
        conversation.put("mtime", String.valueOf(c.updatedAt));
        conversation.put("lastMessageTime", String.valueOf(c.updatedAt));
        for (StubState.ChatMessage m : messages) {
            if (m.isCleared == 1) conversation.put("clearMessageId", m.id);
        }
        Map<String, Object> needs = new LinkedHashMap<>();
        needs.put("assistantId", c.assistantId);
        needs.put("conversationName", c.title);
        Destinations.Country topic = ChatCompletionStream.topicOf(c);
        List<String> mddIds = new ArrayList<>();
        List<String> mddNames = new ArrayList<>();
        if (topic != null) {
            mddIds.add(String.valueOf(topic.id));
            mddNames.add(topic.name);
        }
        needs.put("mddIds", mddIds);
        needs.put("mddNames", mddNames);
        Map<String, String> kept = exchange.server.state.conversationNeeds.get(c.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("conversation", conversation);
        data.put("needs", kept != null ? ItineraryBaseInfo.needsOf(kept) : needs);
        exchange.ok(data);
    }
}
