package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /app/travel/getMddList (keyword, mddId): the countries whose Chinese or English
 * name holds the keyword (all of them without one), the one of mddId marked selected.
 */
public class MddList implements Endpoint {
    @Override
    public void serve(Exchange exchange) throws IOException {
        String selected = exchange.param("mddId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Destinations.Country country : Destinations.search(exchange.param("keyword"))) {
            Map<String, Object> mdd = new LinkedHashMap<>();
            mdd.put("mddId", country.id);
            mdd.put("mddName", country.name);
            mdd.put("icon", exchange.server.url() + "/static/flag/" + country.id + ".png");
            mdd.put("isSelected", String.valueOf(country.id).equals(selected));
            list.add(mdd);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mddList", list);
        exchange.ok(data);
    }
}
