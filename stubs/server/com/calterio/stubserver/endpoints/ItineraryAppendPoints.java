package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stub server, POST /user/itinerary/appendPointsToDay {itineraryId, day, points: [{id, type}]}:
 * adds the places (in the order given) at the end of that day of the user's trip (day 0: the
 * unscheduled stops); with no itineraryId, of a new trip for the places' destinations. Answers the
 * trip's id.
 */
public class ItineraryAppendPoints implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        List<Trips.Poi> places = new ArrayList<>();
        if (exchange.json.has("points")) {
            for (JsonElement point : exchange.json.getAsJsonArray("points")) {
                places.add(Trips.place(point.getAsJsonObject().get("id").getAsLong()));
            }
        }
        if (places.isEmpty()) {
            throw new IllegalArgumentException("请选择要添加的地点");
        }
        String id = exchange.param("itineraryId");
        boolean created = id == null || id.isEmpty();
        Trips.Trip trip = created ? Trips.newTrip(exchange, places) : exchange.server.state.tripOf(exchange.user, id);
        trip.day(Trips.intParam(exchange, "day", -1), null).stops.addAll(places);
        if (created) {
            trip.name = trip.defaultName();
        }
        trip.updatedAt = System.nanoTime();
        exchange.ok(Collections.singletonMap("itineraryId", trip.id));
    }
}
