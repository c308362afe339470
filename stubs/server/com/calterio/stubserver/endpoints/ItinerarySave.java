package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, POST /user/itinerary/save {itineraryId, name, days, isClear?, fromMddId?, departureDate?,
 * scheduleList?: [{day, locations: [{id, type}]}]}: renames the user's trip (a new one with no itineraryId, for
 * the places' destinations, else fromMddId) and sets its number of days (stops of dropped days become
 * unscheduled, and it has at least the days the schedule names). With a schedule, its days are emptied first
 * unless isClear is sent false (the edit and planning pages send every day and no isClear; link recognition
 * sends it), and each day of the schedule (0: unscheduled) gets the places listed. A departureDate moves a
 * trip of dates. Answers the trip's id (iid) and link.
 */
public class ItinerarySave implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Map<Integer, List<Trips.Poi>> schedule = new LinkedHashMap<>();
        List<Trips.Poi> places = new ArrayList<>();
        if (exchange.json.has("scheduleList")) {
            for (JsonElement day : exchange.json.getAsJsonArray("scheduleList")) {
                List<Trips.Poi> stops = schedule.computeIfAbsent(day.getAsJsonObject().get("day").getAsInt(), key -> new ArrayList<>());
                for (JsonElement location : day.getAsJsonObject().getAsJsonArray("locations")) {
                    stops.add(Trips.place(((JsonObject) location).get("id").getAsLong()));
                }
                places.addAll(stops);
            }
        }
        String id = exchange.param("itineraryId");
        Trips.Trip trip = id == null || id.isEmpty() ? Trips.newTrip(exchange, places) : exchange.server.state.tripOf(exchange.user, id);
        String name = exchange.param("name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw new IllegalArgumentException("行程名称不能为空");
            }
            trip.name = name.trim();
        }
        int days = Trips.intParam(exchange, "days", trip.dayCount());
        for (int day : schedule.keySet()) {
            days = Math.max(days, day);
        }
        trip.setDayCount(days);
        if (!schedule.isEmpty() && (exchange.param("isClear") == null || Boolean.parseBoolean(exchange.param("isClear")))) {
            for (Trips.Day day : trip.days) {
                day.stops.clear();
            }
        }
        for (Map.Entry<Integer, List<Trips.Poi>> day : schedule.entrySet()) {
            trip.day(day.getKey(), null).stops.clear();
            trip.day(day.getKey(), null).stops.addAll(day.getValue());
        }
        if (trip.name.isEmpty()) {
            trip.name = trip.defaultName();
        }
        String departure = exchange.param("departureDate");
        if (trip.timeRangeType == 2 && departure != null && !departure.isEmpty()) {
            trip.departureDate = departure;
        }
        if (trip.timeRangeType == 2 && !trip.departureDate.isEmpty()) {
            trip.returnDate = LocalDate.parse(trip.departureDate).plusDays(Math.max(0, trip.dayCount() - 1)).toString();
        }
        trip.updatedAt = System.nanoTime();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("iid", trip.id);
        data.put("jumpUrl", trip.jumpUrl(exchange.server.url()));
        exchange.ok(data);
    }
}
