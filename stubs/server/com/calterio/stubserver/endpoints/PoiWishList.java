package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /wishList/getPOIAndMDDWishList {mddId?}: the places on the signed-in user's
 * wish list (of that destination when one is given), and a tab per destination on the whole list.
 */
public class PoiWishList implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String mddId = exchange.param("mddId");
        List<Trips.Poi> wishes = exchange.server.state.wishedPlaces(exchange.user.uid);
        List<Map<String, Object>> data = new ArrayList<>();
        Map<Long, Map<String, Object>> tabs = new LinkedHashMap<>();
        for (Trips.Poi poi : wishes) {
            Map<String, Object> mdd = new LinkedHashMap<>();
            mdd.put("mddId", poi.mddId);
            mdd.put("mddName", Destinations.byId(String.valueOf(poi.mddId)).name);
            mdd.put("name", mdd.get("mddName"));
            mdd.put("linkUrl", "");
            mdd.put("id", poi.mddId);
            tabs.putIfAbsent(poi.mddId, mdd);
            if (mddId != null && !mddId.isEmpty() && !mddId.equals(String.valueOf(poi.mddId))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", poi.id);
            item.put("poiName", poi.name);
            item.put("address", poi.address);
            item.put("cover", Collections.singletonMap("image", ""));
            item.put("lat", poi.lat);
            item.put("lng", poi.lng);
            item.put("cardType", 4);
            item.put("mdd", mdd);
            data.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        answer.put("mddTab", new ArrayList<>(tabs.values()));
        exchange.ok(answer);
    }
}
