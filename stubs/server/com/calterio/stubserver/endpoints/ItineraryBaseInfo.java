package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stub server, GET /user/itinerary/getBaseInfo {itineraryId}: what the travel-needs pages offer (the
 * play days 1..15, the next twelve months, the companions and their questions, and the travel tags:
 * the kinds of the cities the server holds) and, under chatNeedsDTO, the needs kept for the user's
 * conversation of that id (/chatRecord/createConversationNeeds). Kept to what the needs pages read.
 */
public class ItineraryBaseInfo implements Endpoint {
    private static final String[] COMPANIONS = {"独自旅行", "情侣", "家人", "朋友"};

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("minPlayDays", "1");
        data.put("maxPlayDays", "15");
        data.put("defaultPlayDays", "3");
        List<Map<String, Object>> months = new ArrayList<>();
        YearMonth month = YearMonth.now();
        for (int i = 0; i < 12; i++, month = month.plusMonths(1)) {
            months.add(option(month.getYear() * 100 + month.getMonthValue(), month.getMonthValue() + "月"));
        }
        data.put("months", months);
        List<Map<String, Object>> companions = new ArrayList<>();
        for (int i = 0; i < COMPANIONS.length; i++) companions.add(option(i + 1, COMPANIONS[i]));
        data.put("companion", companions);
        data.put("hasElderlyCompanionsOption", List.of(option(1, "有老人"), option(2, "没有老人")));
        data.put("hasChildrenCompanionsOption", List.of(option(1, "有小孩"), option(2, "没有小孩")));
        Set<String> kinds = new LinkedHashSet<>();
        for (Destinations.Country country : Destinations.ALL) {
            for (Destinations.City city : country.cities) kinds.add(city.tag);
        }
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String kind : kinds) tags.add(option(tags.size() + 1, kind));
        data.put("lineTags", tags);
        String id = exchange.param("itineraryId");
        Map<String, String> needs = id == null || exchange.server.state.conversationOf(exchange.user.uid, null, id) == null
                ? null : exchange.server.state.conversationNeeds.get(id);
        if (needs != null) {
            JsonObject dto = new JsonObject();
            for (Map.Entry<String, String> field : needs.entrySet()) {
                String value = field.getValue();
                if (value != null && value.startsWith("[")) dto.add(field.getKey(), JsonParser.parseString(value));
                else dto.addProperty(field.getKey(), value);
            }
            data.put("chatNeedsDTO", dto);
        }
        exchange.ok(data);
    }

    private static Map<String, Object> option(int id, String name) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("id", id);
        option.put("optionName", name);
        option.put("imgUrl", "");
        return option;
    }
}
