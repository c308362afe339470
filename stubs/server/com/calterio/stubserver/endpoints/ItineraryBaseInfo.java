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
 * Stub server, GET /user/itinerary/getBaseInfo {itineraryId?}: what the trip form offers (1 to 15
 * days, the next twelve months) and, for a trip of the user, its base info (destinations, time
 * range, days, month or dates, name); without an id, an empty form for a new trip.
 */
public class ItineraryBaseInfo implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String id = exchange.param("itineraryId");
        Trips.Trip trip = id == null || id.isEmpty() ? null : exchange.server.state.tripOf(exchange.user, id);
        Map<String, Object> needs = new LinkedHashMap<>();
        needs.put("mddIds", trip == null ? new ArrayList<>() : trip.mddIds);
        needs.put("mddNames", trip == null ? new ArrayList<>() : trip.mddNames());
        needs.put("timeRangeType", trip == null ? 1 : trip.timeRangeType);
        if (trip != null) {
            needs.put("playDays", trip.dayCount());
            needs.put("departureMonth", trip.month);
            needs.put("departureDate", trip.departureDate);
            needs.put("returnDate", trip.returnDate);
            needs.put("itineraryName", trip.name);
        }
        List<Map<String, Object>> months = new ArrayList<>();
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        for (int i = 0; i < 12; i++, month = month.plusMonths(1)) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("id", month.getMonthValue());
            option.put("optionName", month.getMonthValue() + "月");
            option.put("isSelected", trip != null && trip.month == month.getMonthValue());
            months.add(option);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", trip == null ? "" : trip.id);
        data.put("minPlayDays", "1");
        data.put("maxPlayDays", "15");
        data.put("defaultPlayDays", "3");
        data.put("months", months);
        data.put("chatNeedsDTO", needs);
        exchange.ok(data);
    }
}
