package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;

import java.io.IOException;

/**
 * Stub server, POST /user/itinerary/save {itineraryId, name, days}: renames the user's trip and
 * sets its number of days (stops of dropped days become unscheduled).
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
        trip.setDayCount(Trips.intParam(exchange, "days", trip.dayCount()));
        trip.updatedAt = System.nanoTime();
        exchange.ok(trip.id);
    }
}
