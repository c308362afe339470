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
 * Stub server, GET /user/itinerary/getDailyDetail {itineraryId, tabIndex}: one tab of the user's
 * trip with its head info, the tabs (全览 -1, each day, 未规划 0), the trip's destinations and the
 * points for the map. Day and unscheduled tabs list their stops in order (index = place in the
 * day); the overview (-1) lists one row per day, titled with its stops.
 */
public class ItineraryDailyDetail implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Trips.Trip trip = exchange.server.state.tripOf(exchange.user, exchange.param("itineraryId"));
        int tab = Trips.intParam(exchange, "tabIndex", -1);
        List<Map<String, Object>> tabs = new ArrayList<>();
        tabs.add(tab("全览", -1, 0));
        for (int day = 1; day <= trip.dayCount(); day++) {
            tabs.add(tab(Trips.dayName(day), day, trip.days.get(day).idxId));
        }
        tabs.add(tab(Trips.dayName(0), 0, trip.days.get(0).idxId));
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> mapPoints = new ArrayList<>();
        if (tab < 0) {
            for (int day = 1; day <= trip.dayCount(); day++) {
                List<String> names = new ArrayList<>();
                for (Trips.Poi poi : trip.days.get(day).stops) {
                    names.add(poi.name);
                    mapPoints.add(mapPoint(poi));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", String.join(" - ", names));
                row.put("index", day);
                list.add(row);
            }
        } else {
            List<Trips.Poi> stops = trip.day(tab, null).stops;
            for (int i = 0; i < stops.size(); i++) {
                list.add(Trips.location(stops.get(i), i));
                mapPoints.add(mapPoint(stops.get(i)));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mapPoints", mapPoints);
        data.put("headInfo", Trips.headInfo(trip));
        data.put("tabs", tabs);
        data.put("selectedMddList", Trips.selectedMdds(trip));
        data.put("selectTabIndex", tab);
        data.put("list", list);
        data.put("idxId", tab < 0 ? 0 : trip.days.get(tab).idxId);
        data.put("pointNum", trip.pointCount());
        exchange.ok(data);
    }

    private static Map<String, Object> tab(String name, int index, int idxId) {
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("name", name);
        tab.put("index", index);
        tab.put("idxId", idxId);
        return tab;
    }

    private static Map<String, Object> mapPoint(Trips.Poi poi) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("name", poi.name);
        point.put("lat", poi.lat);
        point.put("lng", poi.lng);
        return point;
    }
}
