package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /assistant/getGlobalAssistant: the travel assistant the chat room talks to. Its
 * welcome greets the signed-in user by name, and its guiding questions come from the destinations
 * the server holds (one per country: its capital and first things to do).
 */
public class GlobalAssistant implements Endpoint {
    public static final String ASSISTANT_ID = "global-travel-assistant";

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        List<String> questions = new ArrayList<>();
        for (Destinations.Country country : Destinations.ALL) {
            questions.add(country.capital + "三天怎么玩？");
            if (!country.experiences.isEmpty()) {
                questions.add("去" + country.name + "，" + country.experiences.get(0) + "有什么推荐？");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", ASSISTANT_ID);
        data.put("name", "AI旅行助手");
        data.put("shortName", "小蚂");
        data.put("facePath", "");
        data.put("introduction", "可以帮你规划" + Destinations.ALL.size() + "个国家的行程");
        data.put("welcomeMsg", "你好，" + exchange.user.name + "！想去哪里玩？");
        data.put("guidingQuestions", questions.subList(0, Math.min(4, questions.size())));
        data.put("guidingQuestionType", 0);
        exchange.ok(data);
    }
}
