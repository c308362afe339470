package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Stub server, POST /user/itinerary/movePointBetweenDays {itineraryId, pointIndex or
 * pointIndexList, fromDay, toDay, fromIdxId, toIdxId}: moves those stops of one day (0:
 * unscheduled) to the end of another, in their order; days whose idxId is not the one sent are
 * refused.
 */
public class ItineraryMovePoints implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Trips.Trip trip = exchange.server.state.tripOf(exchange.user, exchange.param("itineraryId"));
        Trips.Day from = trip.day(Trips.intParam(exchange, "fromDay", -1), Trips.intParam(exchange, "fromIdxId", 0));
        Trips.Day to = trip.day(Trips.intParam(exchange, "toDay", -1), Trips.intParam(exchange, "toIdxId", 0));
        TreeSet<Integer> indexes = new TreeSet<>();
        if (exchange.json.has("pointIndexList")) {
            for (JsonElement index : exchange.json.getAsJsonArray("pointIndexList")) {
                indexes.add(index.getAsInt());
            }
        } else {
            indexes.add(Trips.intParam(exchange, "pointIndex", -1));
        }
        if (indexes.isEmpty() || indexes.first() < 0 || indexes.last() >= from.stops.size()) {
            throw new IllegalArgumentException("地点不存在");
        }
        List<Trips.Poi> moved = new ArrayList<>();
        for (int index : indexes) {
            moved.add(from.stops.get(index));
        }
        for (int index : indexes.descendingSet()) {
            from.stops.remove(index);
        }
        to.stops.addAll(moved);
        trip.updatedAt = System.nanoTime();
        exchange.ok(to.stops.size());
    }
}
