package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, POST /user/itinerary/saveBaseInfo {itineraryId, fromMddId, name, mddIds, days,
 * month, departureDate, returnDate}: creates a trip (no id) or changes the user's trip. Dates make
 * it a date range (its days counted from them), else month and days; no destinations given takes
 * fromMddId; no name names a new trip after its destinations and days. Answers its id and link.
 */
public class ItinerarySaveBaseInfo implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String id = exchange.param("itineraryId");
        Trips.Trip trip;
        if (id == null || id.isEmpty()) {
            trip = new Trips.Trip();
            trip.id = exchange.server.state.newTripId();
            trip.uid = exchange.user.uid;
        } else {
            trip = exchange.server.state.tripOf(exchange.user, id);
        }
        if (exchange.json.has("mddIds") && exchange.json.get("mddIds").isJsonArray()
                && exchange.json.getAsJsonArray("mddIds").size() > 0) {
            trip.mddIds.clear();
            for (JsonElement mdd : exchange.json.getAsJsonArray("mddIds")) {
                trip.mddIds.add(mdd.getAsString());
            }
        } else if (trip.mddIds.isEmpty() && exchange.param("fromMddId") != null && !exchange.param("fromMddId").isEmpty()) {
            trip.mddIds.add(exchange.param("fromMddId"));
            trip.fromMddId = exchange.param("fromMddId");
        }
        String from = exchange.param("departureDate");
        String to = exchange.param("returnDate");
        if (from != null && !from.isEmpty() && to != null && !to.isEmpty()) {
            int days = Trips.daysBetween(from, to);
            if (days < 1) {
                throw new IllegalArgumentException("返回日期不能早于出发日期");
            }
            trip.timeRangeType = 2;
            trip.departureDate = from;
            trip.returnDate = to;
            trip.month = LocalDate.parse(from).getMonthValue();
            trip.setDayCount(days);
        } else {
            trip.timeRangeType = 1;
            trip.departureDate = "";
            trip.returnDate = "";
            trip.month = Trips.intParam(exchange, "month", trip.month);
            trip.setDayCount(Trips.intParam(exchange, "days", trip.dayCount()));
        }
        String name = exchange.param("name");
        if (name != null && !name.isEmpty()) {
            trip.name = name;
        } else if (trip.name.isEmpty()) {
            trip.name = trip.defaultName();
        }
        trip.updatedAt = System.nanoTime();
        exchange.server.state.trips.put(trip.id, trip);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("itineraryId", trip.id);
        data.put("jumpUrl", trip.jumpUrl(exchange.server.url()));
        exchange.ok(data);
    }
}
