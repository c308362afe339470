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
 * Stub server, GET /assistant/recommendMdds {num}: the destinations the inquiry page suggests, as
 * {mdds: [{id, name}]}: the countries the server holds, then their cities (ids as in /mdd/suggest),
 * at most num of them (all without num).
 */
public class RecommendMdds implements Endpoint {
    @Override
    public void serve(Exchange exchange) throws IOException {
        List<Map<String, Object>> mdds = new ArrayList<>();
        for (Destinations.Country country : Destinations.ALL) mdds.add(mdd(country.id, country.name));
        for (Destinations.Country country : Destinations.ALL) {
            for (int i = 0; i < country.cities.size(); i++) {
                if (!country.cities.get(i).name.equals(country.name)) {
                    mdds.add(mdd(country.id * 100 + i + 1, country.cities.get(i).name));
                }
            }
        }
        String num = exchange.param("num");
        if (num != null && !num.isEmpty()) mdds = mdds.subList(0, Math.min(mdds.size(), Integer.parseInt(num)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mdds", mdds);
        exchange.ok(data);
    }

    private static Map<String, Object> mdd(long id, String name) {
        Map<String, Object> mdd = new LinkedHashMap<>();
        mdd.put("id", String.valueOf(id));
        mdd.put("name", name);
        return mdd;
    }
}
