package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Lines;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stub server, GET /expertKnowledge/getLineCardDayDetailV2_3 (lineId, day, conversationId,
 * cardType, goMonths, travelPrefer): the places of that day of the line (Lines), each with its
 * picture (ExperienceMedia), a page to open and whether the user wished it.
 */
public class LineCardDayDetail implements Endpoint {
    @Override
    public void serve(Exchange exchange) throws IOException {
        Destinations.Country country = Destinations.byId(exchange.param("lineId"));
        int day;
        try {
            day = Integer.parseInt(exchange.param("day"));
        } catch (NumberFormatException e) {
            exchange.fail(400, "day无效");
            return;
        }
        List<Lines.Place> places = Lines.day(country, day);
        if (places.isEmpty()) {
            exchange.fail(404, "没有第" + day + "天");
            return;
        }
        Set<String> wishes = exchange.user == null ? Collections.emptySet() : exchange.server.state.wishListOf(exchange.user.uid);
        String base = exchange.server.url();
        List<Map<String, Object>> pois = new ArrayList<>();
        for (Lines.Place place : places) {
            Map<String, Object> poi = new LinkedHashMap<>();
            poi.put("poiId", place.id);
            poi.put("name", place.name);
            poi.put("costTime", "建议游玩" + (place.tag.equals("体验") ? 3 : 2) + "小时");
            poi.put("tagList", Collections.singletonList(place.tag));
            poi.put("lat", place.lat);
            poi.put("lng", place.lng);
            poi.put("description", place.name + "，" + country.cities.get(day - 1).name + "的" + place.tag + "之选。");
            poi.put("picUrlList", Collections.singletonList(base + ExperienceMedia.PATH + "?kind=image&id=" + place.id));
            poi.put("poiShareJump", base + "/poi/detail?id=" + place.id);
            poi.put("addToItineraryShareJump", "");
            poi.put("wishAdded", wishes.contains("4:" + place.id));
            poi.put("itineraryAdded", false);
            pois.add(poi);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("lineId", country.id);
        data.put("isOverseas", 1);
        data.put("mdds", country.cities.get(day - 1).name);
        data.put("wishAdded", wishes.contains("3:" + country.id));
        data.put("humanAssistantEnabled", 0);
        data.put("humanAssistantUrl", "");
        data.put("assistantMddName", country.name);
        data.put("assistantId", 0);
        data.put("poiIdInfoList", pois);
        data.put("isFromConversation", exchange.param("conversationId") != null && !exchange.param("conversationId").isEmpty());
        data.put("isShown", !"5".equals(exchange.param("cardType")));
        exchange.ok(data);
    }
}
