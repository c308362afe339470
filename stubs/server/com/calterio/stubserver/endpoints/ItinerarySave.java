package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, POST /user/itinerary/save {itineraryId, name, days, scheduleList?}: renames the
 * user's trip and sets its number of days (stops of dropped days become unscheduled). A
 * scheduleList [{day, locations: [{id}]}] replaces the trip's stops: each day it lists gets those
 * places in order, the others are left empty. Answers {iid, jumpUrl}.
 */
public class ItinerarySave implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Trips.Trip trip = exchange.server.state.tripOf(exchange.user, exchange.param("itineraryId"));
        String name = exchange.param("name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw new IllegalArgumentException("行程名称不能为空");
            }
            trip.name = name.trim();
        }
        int days = Trips.intParam(exchange, "days", trip.dayCount());
        List<List<Trips.Poi>> schedule = exchange.json.has("scheduleList") ? schedule(exchange, days) : null;
        trip.setDayCount(days);
        if (schedule != null) {
            for (int day = 0; day < trip.days.size(); day++) {
                trip.days.get(day).stops.clear();
                trip.days.get(day).stops.addAll(schedule.get(day));
            }
        }
        trip.updatedAt = System.nanoTime();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("iid", trip.id);
        data.put("jumpUrl", trip.jumpUrl(exchange.server.url()));
        exchange.ok(data);
    }

    /** The places of each day (0 for unscheduled) as the scheduleList gives them. */
    private static List<List<Trips.Poi>> schedule(Exchange exchange, int days) {
        List<List<Trips.Poi>> schedule = new ArrayList<>();
        for (int day = 0; day <= Math.max(0, days); day++) {
            schedule.add(new ArrayList<>());
        }
        for (JsonElement item : exchange.json.getAsJsonArray("scheduleList")) {
            JsonObject day = item.getAsJsonObject();
            int number = day.get("day").getAsInt();
            if (number < 0 || number >= schedule.size()) {
                throw new IllegalArgumentException("没有第" + number + "天");
            }
            for (JsonElement location : day.getAsJsonArray("locations")) {
                schedule.get(number).add(Trips.place(location.getAsJsonObject().get("id").getAsLong()));
            }
        }
        return schedule;
    }
}
