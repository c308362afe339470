package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.StubState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stub server, POST /chat/completion/invoke (CHAT_STREAM) {assistantId, conversationId, input,
 * needsFormData?}: one turn of a chat. Creates the conversation when none is given (an error event when
 * the given one is not the user's), stores the question and the answer in it, keeps the needs the
 * question carries as the conversation's (for /chatRecord/loadConversation and
 * /user/itinerary/getBaseInfo), and streams the turn as data: {"type", "data"} lines: create_conversation, add_user_message,
 * add_assistant_message, reply_content (the answer in small contentDelta pieces), then, when the
 * answer is about a destination, its cards (card_content: the country, its cities, its things to do;
 * a question for a plan of some days first announces generating_dynamic_travel_plan, whose route card
 * /extractor/message/extract then makes), recommended_questions, finish. The answer is written from
 * the question and the conversation since its context was last cleared: the destination it asks
 * about (or last talked about, else the one of the conversation's needs) with its capital, cities
 * and things to do, or, with no known destination, the question taken up with the turn's place in the conversation. A plan asked for with
 * no destination known is answered with a form asking for it (form_content); the confirmed form
 * (formData, no input) is taken as the last question with the values picked.
 */
public class ChatCompletionStream implements Endpoint {
    private static final int PIECE = 8;
    /** As a model takes its time: before the first words, between pieces, and to gather the cards. */
    private static final int THINK_MS = 500;
    private static final int PIECE_MS = 10;
    private static final int CARDS_MS = 2500;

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
        if (input.isEmpty() && conversation != null && exchange.param("formData") != null) {
            input = formAnswer(conversation, exchange.json.getAsJsonObject("formData"));
        }
        exchange.startStream(200);
        if (input.isEmpty() || (conversation == null && conversationId != null && !conversationId.isEmpty())) {
            event(exchange, "error", input.isEmpty() ? error(1007, "问题不能为空") : error(1004, "会话不存在"));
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
        // The needs the question carries (needsFormData) are the conversation's from now on.
        if (exchange.json.has("needsFormData") && exchange.json.get("needsFormData").isJsonObject()) {
            Map<String, String> needs = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : exchange.json.getAsJsonObject("needsFormData").entrySet()) {
                needs.put(field.getKey(), field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString());
            }
            state.conversationNeeds.put(conversation.id, needs);
        }
        StubState.ChatMessage question = message(state, conversation, "user", input);
        event(exchange, "add_user_message", id(question.id));
        int turn = 0;
        for (StubState.ChatMessage m : context(conversation)) {
            if ("user".equals(m.role)) turn++;
        }
        Destinations.Country topic = topicOf(conversation);
        Map<String, String> needs = state.conversationNeeds.get(conversation.id);
        // A question that names no place (nor one before it) is about the destination of the needs.
        if (topic == null && needs != null) topic = named(String.valueOf(needs.get("mddNames")));
        if (topic == null && daysAsked(input) > 0) {
            // A plan asked for with no destination: the answer is a form asking for it.
            StubState.ChatMessage asking = message(state, conversation, "assistant", "想去哪里玩" + daysAsked(input) + "天？");
            asking.verificationId = state.newChatId("v");
            Map<String, Object> added = id(asking.id);
            added.put("verificationId", asking.verificationId);
            event(exchange, "add_assistant_message", added);
            pause(THINK_MS);
            event(exchange, "form_content", destinationForm(asking.payload));
            event(exchange, "finish", id(asking.id));
            return;
        }
        String answer = answer(input, topic, turn);
        StubState.ChatMessage reply = message(state, conversation, "assistant", answer);
        reply.verificationId = state.newChatId("v");
        Map<String, Object> added = id(reply.id);
        added.put("verificationId", reply.verificationId);
        event(exchange, "add_assistant_message", added);
        pause(THINK_MS);
        for (int i = 0; i < answer.length(); i += PIECE) {
            Map<String, Object> delta = new LinkedHashMap<>();
            delta.put("contentDelta", answer.substring(i, Math.min(answer.length(), i + PIECE)));
            event(exchange, "reply_content", delta);
            pause(PIECE_MS);
        }
        if (topic != null) {
            pause(CARDS_MS);
            StubState.ChatMessage cards = message(state, conversation, "assistant", "");
            cards.type = "2";
            if (daysAsked(input) > 0) {
                Map<String, Object> plan = new LinkedHashMap<>();
                plan.put("messageId", reply.id);
                event(exchange, "generating_dynamic_travel_plan", plan);
            }
            String base = exchange.server.url();
            cards.cards.add(card(1, String.valueOf(topic.id), topic.name, "首都" + topic.capital, topic.name,
                    base + "/h5/mdd?mddId=" + topic.id));
            for (int i = 0; i < topic.cities.size(); i++) {
                Destinations.City city = topic.cities.get(i);
                cards.cards.add(card(5, topic.id + "0" + i, city.name, city.tag, topic.name,
                        base + "/h5/poi?poiId=" + topic.id + "0" + i));
            }
            for (int i = 0; i < topic.experiences.size(); i++) {
                cards.cards.add(card(2, String.valueOf(topic.id * 10 + i), topic.experiences.get(i), "", topic.name,
                        base + "/h5/experience?id=" + (topic.id * 10 + i)));
            }
            for (Map<String, Object> card : cards(cards, state.wishListOf(exchange.user.uid))) {
                event(exchange, "card_content", card);
            }
        }
        event(exchange, "recommended_questions", followUps(topic));
        event(exchange, "finish", id(reply.id));
    }

    /** The days a question asks a plan for ("东京三天怎么玩", "5天行程"), or 0. */
    static int daysAsked(String question) {
        Matcher m = Pattern.compile("(\\d+|[一两二三四五六七八九十])天").matcher(question);
        if (!m.find()) return 0;
        String n = m.group(1);
        int at = "一两二三四五六七八九十".indexOf(n);
        return at < 0 ? Integer.parseInt(n) : at < 2 ? at + 1 : at;
    }

    /** The form asking a plan's destination: one place field (the search page's suggestions), one to three places. */
    private static Map<String, Object> destinationForm(String question) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("name", "目的地");
        place.put("type", "select");
        place.put("question", question);
        place.put("placeholder", "选择目的地");
        place.put("required", true);
        place.put("min", 1);
        place.put("max", 3);
        List<String> countries = new ArrayList<>();
        for (Destinations.Country country : Destinations.ALL) countries.add(country.name);
        place.put("options", countries);
        place.put("suggestTips", "最多选择3个目的地");
        place.put("suggestPlaceholder", "搜索国家或城市");
        place.put("suggestType", "mdd");
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("name", "旅行需求");
        form.put("items", List.of(place));
        return form;
    }

    /** A confirmed form ({form: {item: [values]}}) as the question it answers: the last question with the values. */
    private static String formAnswer(StubState.Conversation conversation, JsonObject formData) {
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, JsonElement> form : formData.entrySet()) {
            for (Map.Entry<String, JsonElement> item : form.getValue().getAsJsonObject().entrySet()) {
                List<String> picked = new ArrayList<>();
                for (JsonElement value : item.getValue().getAsJsonArray()) picked.add(value.getAsString());
                if (!picked.isEmpty()) values.append(values.length() > 0 ? "；" : "").append(item.getKey()).append("：").append(String.join("、", picked));
            }
        }
        if (values.length() == 0) return "";
        List<StubState.ChatMessage> messages = context(conversation);
        for (int i = messages.size() - 1; i >= 0; i--) {
            if ("user".equals(messages.get(i).role)) return messages.get(i).payload + "（" + values + "）";
        }
        return values.toString();
    }

    /** The conversation's messages since its context was last cleared, oldest first. */
    static List<StubState.ChatMessage> context(StubState.Conversation conversation) {
        List<StubState.ChatMessage> messages = new ArrayList<>(conversation.messages);
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).isCleared == 1) return messages.subList(i + 1, messages.size());
        }
        return messages;
    }

    /** A card message's cards as the app reads them, each wished when on the user's wish list. */
    static List<Map<String, Object>> cards(StubState.ChatMessage message, Set<String> wishes) {
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (message.cards) {
            for (StubState.Card card : message.cards) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("subjectType", card.subjectType);
                json.put("subjectId", card.subjectId);
                json.put("title", card.title);
                json.put("subtitle", card.subtitle);
                json.put("location", card.location);
                json.put("coverImage", card.coverImage);
                json.put("linkUrl", card.linkUrl);
                json.put("isWished", wishes.contains(StubState.wishKey(card.subjectType - 1, card.subjectId)));
                all.add(json);
            }
        }
        return all;
    }

    static StubState.Card card(int subjectType, String subjectId, String title, String subtitle, String location, String linkUrl) {
        StubState.Card card = new StubState.Card();
        card.subjectType = subjectType;
        card.subjectId = subjectId;
        card.title = title;
        card.subtitle = subtitle;
        card.location = location;
        card.linkUrl = linkUrl;
        return card;
    }

    /** The destination the conversation's newest message since the last clear names (country, capital or city), or null. */
    static Destinations.Country topicOf(StubState.Conversation conversation) {
        List<StubState.ChatMessage> messages = context(conversation);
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

    private static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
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
