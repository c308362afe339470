package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stub server, GET /user/itinerary/getBaseInfo {itineraryId?}: what the trip form and the travel-needs
 * pages offer (1 to 15 days, the next twelve months by their month number, the companions and their
 * questions, and the travel tags: the kinds of the cities the server holds) and, under chatNeedsDTO,
 * the needs: for a trip of the user, its base info (destinations, time range, days, month or dates,
 * name); for another id, a conversation's: those kept by /chatRecord/createConversationNeeds or
 * /chat/completion/invoke when it is the user's, else none (no time type without a time; so for an
 * empty id: the room's before it has a conversation, the trip list's new trip); with no id, an empty
 * form for a new trip (on its days).
 */
public class ItineraryBaseInfo implements Endpoint {
    /** The companions by id (1 to 4), as the chat room words a companion type. */
    private static final String[] COMPANIONS = {"家人", "独自旅行", "情侣", "朋友"};

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String id = exchange.param("itineraryId");
        // The chat room asks with its conversation id, which may be one the server no longer knows:
        // an id that names no trip is a conversation's (an empty one the room's before it has one).
        boolean conversation = id != null && !exchange.server.state.trips.containsKey(id);
        Map<String, String> kept = conversation && !id.isEmpty() && exchange.server.state.conversationOf(exchange.user.uid, null, id) != null
                ? exchange.server.state.conversationNeeds.get(id) : null;
        Trips.Trip trip = id == null || conversation ? null : exchange.server.state.tripOf(exchange.user, id);
        Map<String, Object> needs = new LinkedHashMap<>();
        needs.put("mddIds", trip == null ? new ArrayList<>() : trip.mddIds);
        needs.put("mddNames", trip == null ? new ArrayList<>() : trip.mddNames());
        // A new trip's form starts on its days; a conversation's needs without a time have no time type.
        if (!conversation) needs.put("timeRangeType", trip == null ? 1 : trip.timeRangeType);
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
            Map<String, Object> option = option(month.getMonthValue(), month.getMonthValue() + "月");
            option.put("isSelected", trip != null && trip.month == month.getMonthValue());
            months.add(option);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", trip == null ? "" : trip.id);
        data.put("minPlayDays", "1");
        data.put("maxPlayDays", "15");
        data.put("defaultPlayDays", "3");
        data.put("months", months);
        List<Map<String, Object>> companions = new ArrayList<>();
        for (int i = 0; i < COMPANIONS.length; i++) companions.add(option(i + 1, COMPANIONS[i]));
        data.put("companion", companions);
        data.put("hasElderlyCompanionsOption", List.of(option(1, "有老人"), option(2, "没有老人")));
        data.put("hasChildrenCompanionsOption", List.of(option(1, "有小孩"), option(2, "没有小孩")));
        Set<String> kinds = new LinkedHashSet<>();
        for (Destinations.Country country : Destinations.ALL) {
            for (Destinations.City city : country.cities) kinds.add(city.tag);
        }
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String kind : kinds) tags.add(option(tags.size() + 1, kind));
        data.put("lineTags", tags);
        data.put("chatNeedsDTO", kept != null ? needsOf(kept) : needs);
        exchange.ok(data);
    }

    /** Needs kept by /chatRecord/createConversationNeeds, each field as it was sent (lists as lists). */
    static JsonObject needsOf(Map<String, String> kept) {
        JsonObject dto = new JsonObject();
        for (Map.Entry<String, String> field : kept.entrySet()) {
            String value = field.getValue();
            if (value != null && value.startsWith("[")) dto.add(field.getKey(), JsonParser.parseString(value));
            else dto.addProperty(field.getKey(), value);
        }
        return dto;
    }

    private static Map<String, Object> option(int id, String name) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("id", id);
        option.put("optionName", name);
        option.put("imgUrl", "");
        return option;
    }
}
