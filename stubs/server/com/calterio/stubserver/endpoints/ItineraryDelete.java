package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;

/**
 * Stub server, POST /user/itinerary/delete {itineraryId}: deletes the signed-in user's trip.
 */
public class ItineraryDelete implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String id = exchange.server.state.tripOf(exchange.user, exchange.param("itineraryId")).id;
        exchange.server.state.trips.remove(id);
        exchange.ok(id);
    }
}
