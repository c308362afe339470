package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stub server, POST /user/itinerary/appendPointsToDay {itineraryId, day, points: [{id, type}]}:
 * adds the places (in the order given) at the end of that day of the user's trip (day 0: the
 * unscheduled stops). Answers the day's new stop count.
 */
public class ItineraryAppendPoints implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Trips.Trip trip = exchange.server.state.tripOf(exchange.user, exchange.param("itineraryId"));
        Trips.Day day = trip.day(Trips.intParam(exchange, "day", -1), null);
        List<Trips.Poi> places = new ArrayList<>();
        if (exchange.json.has("points")) {
            for (JsonElement point : exchange.json.getAsJsonArray("points")) {
                places.add(Trips.place(point.getAsJsonObject().get("id").getAsLong()));
            }
        }
        if (places.isEmpty()) {
            throw new IllegalArgumentException("请选择要添加的地点");
        }
        day.stops.addAll(places);
        trip.updatedAt = System.nanoTime();
        exchange.ok(day.stops.size());
    }
}
