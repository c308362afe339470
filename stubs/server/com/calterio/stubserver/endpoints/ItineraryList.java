package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /user/itinerary/getList {pageNum, pageSize}: the signed-in user's trips, the
 * latest changed first, paged; each with its name, stop count, time range and the link to its detail.
 */
public class ItineraryList implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        int pageNum = Math.max(1, Trips.intParam(exchange, "pageNum", 1));
        int pageSize = Math.max(1, Trips.intParam(exchange, "pageSize", 20));
        List<Trips.Trip> mine = new ArrayList<>();
        for (Trips.Trip trip : exchange.server.state.trips.values()) {
            if (trip.uid == exchange.user.uid) {
                mine.add(trip);
            }
        }
        mine.sort((a, b) -> Long.compare(b.updatedAt, a.updatedAt));
        int start = Math.min(mine.size(), (pageNum - 1) * pageSize);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Trips.Trip trip : mine.subList(start, Math.min(mine.size(), start + pageSize))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", trip.id);
            item.put("uid", String.valueOf(trip.uid));
            item.put("itineraryId", trip.id);
            item.put("itineraryName", trip.name);
            item.put("itineraryPointNum", String.valueOf(trip.pointCount()));
            item.put("timeRangeType", trip.timeRangeType);
            item.put("playDays", String.valueOf(trip.dayCount()));
            item.put("departureMonth", String.valueOf(trip.month));
            item.put("departureDate", Trips.epochMillis(trip.departureDate));
            item.put("returnDate", Trips.epochMillis(trip.returnDate));
            item.put("jumpUrl", trip.jumpUrl(exchange.server.url()));
            page.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageNum", pageNum);
        data.put("pageSize", pageSize);
        data.put("total", mine.size());
        data.put("data", page);
        exchange.ok(data);
    }
}
