package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /user/itinerary/getDetail {itineraryId}: the whole trip of the user, each day
 * (its date for a date range) with its stops, then the unscheduled stops (day 0).
 */
public class ItineraryDetail implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Trips.Trip trip = exchange.server.state.tripOf(exchange.user, exchange.param("itineraryId"));
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 1; i <= trip.days.size(); i++) {
            int day = i % trip.days.size();
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("name", Trips.dayName(day));
            tab.put("index", day);
            tab.put("date", day > 0 && trip.timeRangeType == 2
                    ? LocalDate.parse(trip.departureDate).plusDays(day - 1).toString() : "");
            List<Map<String, Object>> locations = new ArrayList<>();
            for (Trips.Poi poi : trip.days.get(day).stops) {
                Map<String, Object> location = new LinkedHashMap<>();
                location.put("title", poi.name);
                location.put("id", poi.id);
                location.put("imageUrl", "");
                location.put("type", "poi");
                location.put("lat", poi.lat);
                location.put("lng", poi.lng);
                locations.add(location);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("tab", tab);
            item.put("locations", locations);
            days.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("headInfo", Trips.headInfo(trip));
        data.put("itineraryList", days);
        data.put("selectedMddList", Trips.selectedMdds(trip));
        exchange.ok(data);
    }
}
