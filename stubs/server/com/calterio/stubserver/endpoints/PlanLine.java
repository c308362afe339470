package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, POST /line/planLine {days?, locations: [{id, type}], isReturn, startPointId?,
 * startPointType?}: orders the places by nearest neighbour from the start point (or the first place)
 * and spreads them over the days in that order, as evenly as they go (without days: three places a
 * day). Answers {is_urgent, days, schedule: one list of stops per day}, each stop with its travel
 * from the stop before it.
 */
public class PlanLine implements Endpoint {
    private static final int PLACES_PER_DAY = 3;
    /** Metres per minute on the road between two stops. */
    private static final double METRES_PER_MINUTE = 500;
    private static final double MINUTES_AT_A_PLACE = 120;

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        List<Trips.Poi> left = new ArrayList<>();
        if (exchange.json.has("locations")) {
            for (JsonElement location : exchange.json.getAsJsonArray("locations")) {
                Trips.Poi poi = Trips.place(location.getAsJsonObject().get("id").getAsLong());
                if (!left.contains(poi)) {
                    left.add(poi);
                }
            }
        }
        if (left.isEmpty()) {
            throw new IllegalArgumentException("请选择要规划的地点");
        }
        int days = Trips.intParam(exchange, "days", (left.size() + PLACES_PER_DAY - 1) / PLACES_PER_DAY);
        days = Math.max(1, days);
        Trips.Poi from = exchange.param("startPointId") != null
                ? Trips.place(Long.parseLong(exchange.param("startPointId"))) : left.get(0);
        List<Trips.Poi> route = new ArrayList<>();
        List<Double> legs = new ArrayList<>();
        Trips.Poi at = from;
        while (!left.isEmpty()) {
            Trips.Poi next = left.get(0);
            for (Trips.Poi poi : left) {
                if (metres(at, poi) < metres(at, next)) {
                    next = poi;
                }
            }
            left.remove(next);
            legs.add(metres(at, next));
            route.add(next);
            at = next;
        }
        List<List<Map<String, Object>>> schedule = new ArrayList<>();
        int start = 0;
        for (int day = 0; day < days; day++) {
            int end = start + (route.size() - start) / (days - day);
            List<Map<String, Object>> stops = new ArrayList<>();
            for (int i = start; i < end; i++) {
                stops.add(stop(route.get(i), i == start ? 0 : legs.get(i)));
            }
            schedule.add(stops);
            start = end;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("is_urgent", false);
        answer.put("days", days);
        answer.put("schedule", schedule);
        exchange.ok(answer);
    }

    private static Map<String, Object> stop(Trips.Poi poi, double metresFromLast) {
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("continent", 0);
        level.put("country", poi.mddId);
        level.put("province", 0);
        level.put("city", 0);
        Map<String, Object> stop = new LinkedHashMap<>();
        stop.put("id", poi.id);
        stop.put("name", poi.name);
        stop.put("mdd_level", level);
        stop.put("lat", poi.lat);
        stop.put("lng", poi.lng);
        stop.put("location_cost_time", MINUTES_AT_A_PLACE);
        stop.put("traffic_cost_time", Math.round(metresFromLast / METRES_PER_MINUTE));
        stop.put("traffic_type", "drive");
        stop.put("dictance", Math.round(metresFromLast));
        stop.put("type", "poi");
        return stop;
    }

    /** Great-circle distance in metres. */
    private static double metres(Trips.Poi a, Trips.Poi b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
