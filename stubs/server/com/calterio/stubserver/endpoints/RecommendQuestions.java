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
 * Stub server, GET /expertKnowledge/getRecommendQuestionsByConversationId {conversationId, num}:
 * questions to ask next. They follow the destination the conversation last talked about (its cities
 * and things to do), or, with no such conversation, the destinations the server holds.
 */
public class RecommendQuestions implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        int num = 4;
        try {
            num = Math.max(1, Integer.parseInt(exchange.param("num")));
        } catch (RuntimeException ignored) {
        }
        StubState.Conversation conversation = exchange.server.state.conversationOf(
                exchange.user.uid, null, exchange.param("conversationId"));
        Destinations.Country topic = conversation == null ? null : ChatCompletionStream.topicOf(conversation);
        List<Map<String, String>> questions = new ArrayList<>();
        for (Destinations.Country country : topic == null ? Destinations.ALL : List.of(topic)) {
            for (Destinations.City city : country.cities) {
                questions.add(question(city.name + city.tag, "去" + country.name + "的" + city.name + "，" + city.tag + "怎么安排？"));
            }
            for (String experience : country.experiences) {
                questions.add(question(experience, "在" + country.name + experience + "要注意什么？"));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inspirationQuestionDTOS", questions.subList(0, Math.min(num, questions.size())));
        data.put("userName", exchange.user.name);
        exchange.ok(data);
    }

    private static Map<String, String> question(String title, String content) {
        Map<String, String> q = new LinkedHashMap<>();
        q.put("title", title);
        q.put("content", content);
        q.put("htmlContent", content);
        return q;
    }
}
