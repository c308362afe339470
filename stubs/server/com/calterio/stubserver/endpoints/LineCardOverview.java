package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Lines;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /expertKnowledge/getLineCardOverviewV2_3 (lineId, conversationId, goMonths,
 * travelPrefer, cardType): the line of the destination lineId names (Lines): its name, days,
 * months, stamina, one row per day and the places of each day for the map; whether the user wished
 * it. cardType "5" is a line the assistant planned, any other a line the server shows.
 */
public class LineCardOverview implements Endpoint {
    @Override
    public void serve(Exchange exchange) throws IOException {
        Destinations.Country country = Destinations.byId(exchange.param("lineId"));
        boolean shown = !"5".equals(exchange.param("cardType"));
        int days = country.cities.size();
        String months = exchange.param("goMonths") == null ? "" : exchange.param("goMonths");
        List<Map<String, Object>> lineInfoList = new ArrayList<>();
        List<List<Map<String, Object>>> showMapItemList = new ArrayList<>();
        for (int day = 1; day <= days; day++) {
            List<String> names = new ArrayList<>();
            List<Map<String, Object>> items = new ArrayList<>();
            for (Lines.Place place : Lines.day(country, day)) {
                names.add(place.name);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", String.valueOf(place.id));
                item.put("name", place.name);
                item.put("coordinate", Arrays.asList(place.lng, place.lat));
                items.add(item);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("day", day);
            info.put("mdds", country.cities.get(day - 1).name);
            info.put("pois", String.join("、", names));
            lineInfoList.add(info);
            showMapItemList.add(items);
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("lineId", country.id);
        line.put("name", country.name + days + "日游");
        line.put("days", days);
        line.put("mapType", 1);
        line.put("isConnect", 1);
        line.put("months", months);
        line.put("showMonth", months.isEmpty() ? "全年" : months.replace(",", "、") + "月");
        line.put("stamina", Math.min(3, days));
        line.put("lineInfoList", lineInfoList);
        line.put("showMapItemList", showMapItemList);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("lineOverviewDTO", line);
        data.put("wishAdded", exchange.user != null
                && exchange.server.state.wishListOf(exchange.user.uid).contains((shown ? 3 : 5) + ":" + country.id));
        data.put("humanAssistantEnabled", 0);
        data.put("humanAssistantUrl", "");
        data.put("assistantMddName", country.name);
        data.put("assistantId", 0);
        data.put("isShown", shown);
        data.put("isFromConversation", exchange.param("conversationId") != null && !exchange.param("conversationId").isEmpty());
        exchange.ok(data);
    }
}
