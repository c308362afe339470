package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;

import java.io.IOException;

/**
 * Stub server, POST /user/itinerary/delPointByIndex {itineraryId, pointIndex, day, idxId}: removes
 * the stop at that place of the day from the user's trip; a day whose idxId is no longer the one
 * sent (the trip changed since it was read) is refused.
 */
public class ItineraryDelPoint implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Trips.Trip trip = exchange.server.state.tripOf(exchange.user, exchange.param("itineraryId"));
        Trips.Day day = trip.day(Trips.intParam(exchange, "day", -1), Trips.intParam(exchange, "idxId", 0));
        int index = Trips.intParam(exchange, "pointIndex", -1);
        if (index < 0 || index >= day.stops.size()) {
            throw new IllegalArgumentException("地点不存在");
        }
        day.stops.remove(index);
        trip.updatedAt = System.nanoTime();
        exchange.ok(day.stops.size());
    }
}
