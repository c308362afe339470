package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Extractions;
import com.calterio.stubserver.Trips;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /itineraryExtract/getExtractResult {id (the crawlId), extractType}: the user's
 * extraction: the link read (title, source) or the text, the places named, the days with their places
 * and the unscheduled ones. An extraction that found no place has none of these lists (the parse
 * failed).
 */
public class ItineraryExtractResult implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Extractions.Extraction extraction = exchange.param("id") == null ? null : exchange.server.state.extractions.get(exchange.param("id"));
        if (extraction == null || extraction.uid != exchange.user.uid) {
            exchange.fail(1004, "提取结果不存在");
            return;
        }
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("crawlId", extraction.crawlId);
        link.put("title", extraction.title);
        link.put("coverImage", "");
        link.put("brief", "识别到" + extraction.points.size() + "个地点");
        link.put("source", sourceOf(extraction.link));
        link.put("linkUrl", extraction.link);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("link", link);
        data.put("text", extraction.text);
        if (!extraction.points.isEmpty()) {
            data.put("points", points(extraction.points));
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map.Entry<String, List<Trips.Poi>> day : extraction.days.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("dayDesc", day.getKey());
                item.put("points", points(day.getValue()));
                days.add(item);
            }
            data.put("days", days);
            data.put("unscheduledPoints", points(extraction.unscheduled));
        }
        exchange.ok(data);
    }

    private static String sourceOf(String link) {
        try {
            return link.isEmpty() ? "" : new URI(link).getHost();
        } catch (Exception e) {
            return link;
        }
    }

    private static List<Map<String, Object>> points(List<Trips.Poi> places) {
        List<Map<String, Object>> points = new ArrayList<>();
        for (Trips.Poi poi : places) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("id", poi.id);
            point.put("name", poi.name);
            point.put("type", "poi");
            point.put("coverImage", "");
            point.put("brief", poi.city + " · " + poi.address);
            point.put("lat", poi.lat);
            point.put("lng", poi.lng);
            points.add(point);
        }
        return points;
    }
}
