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
 * Stub server, POST /chat/completion/invoke (CHAT_STREAM) {assistantId, conversationId, input}: one
 * turn of a chat. Creates the conversation when none is given, stores the question and the answer in
 * it, and streams the turn as data: {"type", "data"} lines: create_conversation, add_user_message,
 * add_assistant_message, reply_content (the answer in small contentDelta pieces),
 * recommended_questions, finish. The answer is written from the question and the conversation: the
 * destination it asks about (or last talked about) with its capital, cities and things to do, or,
 * with no known destination, the question taken up with the turn's place in the conversation.
 */
public class ChatCompletionStream implements Endpoint {
    private static final int PIECE = 8;

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public boolean isStream() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        StubState state = exchange.server.state;
        String input = exchange.param("input") == null ? "" : exchange.param("input").trim();
        String assistantId = exchange.param("assistantId");
        String conversationId = exchange.param("conversationId");
        StubState.Conversation conversation = conversationId == null || conversationId.isEmpty()
                ? null : state.conversationOf(exchange.user.uid, assistantId, conversationId);
        exchange.startStream(200);
        if (input.isEmpty()) {
            event(exchange, "error", error(1007, "问题不能为空"));
            event(exchange, "finish", new LinkedHashMap<>());
            return;
        }
        if (conversation == null) {
            conversation = new StubState.Conversation();
            conversation.id = state.newChatId("c");
            conversation.assistantId = assistantId == null ? GlobalAssistant.ASSISTANT_ID : assistantId;
            conversation.uid = exchange.user.uid;
            conversation.title = input.length() > 16 ? input.substring(0, 16) : input;
            state.conversations.put(conversation.id, conversation);
            event(exchange, "create_conversation", id(conversation.id));
        }
        StubState.ChatMessage question = message(state, conversation, "user", input);
        event(exchange, "add_user_message", id(question.id));
        int turn = 0;
        for (StubState.ChatMessage m : conversation.messages) {
            if ("user".equals(m.role)) turn++;
        }
        Destinations.Country topic = topicOf(conversation);
        String answer = answer(input, topic, turn);
        StubState.ChatMessage reply = message(state, conversation, "assistant", answer);
        reply.verificationId = state.newChatId("v");
        Map<String, Object> added = id(reply.id);
        added.put("verificationId", reply.verificationId);
        event(exchange, "add_assistant_message", added);
        for (int i = 0; i < answer.length(); i += PIECE) {
            Map<String, Object> delta = new LinkedHashMap<>();
            delta.put("contentDelta", answer.substring(i, Math.min(answer.length(), i + PIECE)));
            event(exchange, "reply_content", delta);
        }
        event(exchange, "recommended_questions", followUps(topic));
        event(exchange, "finish", id(reply.id));
    }

    /** The destination the conversation's newest message names (country, capital or city), or null. */
    static Destinations.Country topicOf(StubState.Conversation conversation) {
        List<StubState.ChatMessage> messages = new ArrayList<>(conversation.messages);
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (!"user".equals(messages.get(i).role)) continue;
            Destinations.Country country = named(messages.get(i).payload);
            if (country != null) return country;
        }
        return null;
    }

    private static Destinations.Country named(String text) {
        for (Destinations.Country country : Destinations.ALL) {
            if (text.contains(country.name) || text.contains(country.capital)) return country;
            for (Destinations.City city : country.cities) {
                if (text.contains(city.name)) return country;
            }
        }
        return null;
    }

    private static String answer(String input, Destinations.Country topic, int turn) {
        StringBuilder text = new StringBuilder("关于「").append(input).append("」：");
        if (topic == null) {
            text.append("这是我们这次对话的第").append(turn).append("个问题。")
                    .append("告诉我想去的国家或城市，我来帮你安排行程。");
            return text.toString();
        }
        text.append(topic.name).append("的首都是").append(topic.capital).append("。");
        if (!topic.cities.isEmpty()) {
            text.append("推荐去");
            for (int i = 0; i < topic.cities.size(); i++) {
                Destinations.City city = topic.cities.get(i);
                text.append(i > 0 ? "、" : "").append(city.name).append("（").append(city.tag).append("）");
            }
            text.append("。");
        }
        if (!topic.experiences.isEmpty()) {
            text.append("可以体验").append(String.join("、", topic.experiences)).append("。");
        }
        text.append("当地货币是").append(topic.currencyName).append("。");
        return text.toString();
    }

    private static List<String> followUps(Destinations.Country topic) {
        List<String> questions = new ArrayList<>();
        if (topic == null) {
            for (Destinations.Country country : Destinations.ALL) {
                questions.add(country.capital + "有什么好玩的？");
                if (questions.size() == 3) break;
            }
        } else {
            for (Destinations.City city : topic.cities) {
                questions.add(city.name + "住哪里方便？");
                if (questions.size() == 3) break;
            }
        }
        return questions;
    }

    private static StubState.ChatMessage message(StubState state, StubState.Conversation conversation, String role, String text) {
        StubState.ChatMessage m = new StubState.ChatMessage();
        m.id = state.newChatId("m");
        m.conversationId = conversation.id;
        m.role = role;
        m.payload = text;
        m.ctime = System.currentTimeMillis();
        conversation.messages.add(m);
        conversation.updatedAt = m.ctime;
        return m;
    }

    private static Map<String, Object> id(String id) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        return data;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("message", message);
        return data;
    }

    private static void event(Exchange exchange, String type, Object data) throws IOException {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("type", type);
        line.put("data", data);
        exchange.streamLine(line);
    }
}
