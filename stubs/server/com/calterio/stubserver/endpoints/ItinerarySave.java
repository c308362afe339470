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
 * Stub server, POST /user/itinerary/save {itineraryId, name, days, scheduleList?, departureDate?}:
 * renames the user's trip and sets its number of days (stops of dropped days become unscheduled);
 * a scheduleList ([{day, locations: [{id, type}]}], day 0 unscheduled) replaces every day's stops
 * with the ones sent, in their order (days it does not list are left empty), and a departureDate
 * moves a trip of dates. Answers {iid, jumpUrl}.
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
        if (exchange.json.has("scheduleList")) {
            List<Trips.Day> planned = new ArrayList<>();
            for (int i = 0; i <= Math.max(0, days); i++) {
                planned.add(new Trips.Day());
            }
            for (JsonElement element : exchange.json.getAsJsonArray("scheduleList")) {
                JsonObject schedule = element.getAsJsonObject();
                int day = schedule.get("day").getAsInt();
                if (day < 0 || day >= planned.size()) {
                    throw new IllegalArgumentException("没有第" + day + "天");
                }
                for (JsonElement location : schedule.getAsJsonArray("locations")) {
                    planned.get(day).stops.add(Trips.place(location.getAsJsonObject().get("id").getAsLong()));
                }
            }
            trip.days.clear();
            trip.days.addAll(planned);
        } else {
            trip.setDayCount(days);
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
