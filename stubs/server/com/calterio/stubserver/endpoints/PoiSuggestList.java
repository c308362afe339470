package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Trips;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /chatForm/getPoiSuggestList {keyWord, mddId?}: the places whose name or city
 * contains the word, within the destination when one is given.
 */
public class PoiSuggestList implements Endpoint {
    @Override
    public void serve(Exchange exchange) throws IOException {
        String word = exchange.param("keyWord") == null ? "" : exchange.param("keyWord").trim();
        String mddId = exchange.param("mddId");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Trips.Poi poi : Trips.PLACES) {
            if (word.isEmpty() || !(poi.name.contains(word) || poi.city.contains(word))
                    || (mddId != null && !mddId.isEmpty() && !mddId.equals(String.valueOf(poi.mddId)))) {
                continue;
            }
            String country = Destinations.byId(String.valueOf(poi.mddId)).name;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", poi.id);
            item.put("name", poi.name);
            item.put("mddId", poi.mddId);
            item.put("mainMddId", poi.mddId);
            item.put("mainMddName", country);
            item.put("parentPoiNameStr", poi.city);
            item.put("address", poi.address);
            item.put("poiid", poi.id);
            item.put("lat", poi.lat);
            item.put("lng", poi.lng);
            item.put("mdd_name", country);
            found.add(item);
        }
        exchange.ok(found);
    }
}
