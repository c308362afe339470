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
 * Stub server, GET /mdd/suggest {keyword}: the destinations whose name holds the keyword, as
 * {mddId, mddName, parentMddNameStr}: the countries (Chinese or English name), then the cities, each
 * under its country. A city's id is its country's id times 100 plus its place in the country's list.
 * No keyword, no destinations.
 */
public class MddSuggest implements Endpoint {
    @Override
    public void serve(Exchange exchange) throws IOException {
        String keyword = exchange.param("keyword") == null ? "" : exchange.param("keyword").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Destinations.Country country : Destinations.ALL) {
                if (country.matches(keyword)) list.add(mdd(country.id, country.name, ""));
            }
            for (Destinations.Country country : Destinations.ALL) {
                for (int i = 0; i < country.cities.size(); i++) {
                    Destinations.City city = country.cities.get(i);
                    if (city.name.contains(keyword) && !city.name.equals(country.name)) {
                        list.add(mdd(country.id * 100 + i + 1, city.name, country.name));
                    }
                }
            }
        }
        exchange.ok(list);
    }

    private static Map<String, Object> mdd(long id, String name, String parent) {
        Map<String, Object> mdd = new LinkedHashMap<>();
        mdd.put("mddId", id);
        mdd.put("mddName", name);
        mdd.put("parentMddNameStr", parent);
        return mdd;
    }
}
