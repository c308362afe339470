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
 * {mdds: [{id, name}]}: of the countries the server holds, then their cities (ids as in /mdd/suggest),
 * num (a page of PAGE without num), starting after those it answered the user last and going round
 * (asking again, as 换一换 does, asks for the next ones).
 */
public class RecommendMdds implements Endpoint {
    /** What the inquiry page's two rows show. */
    private static final int PAGE = 6;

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
        int count = Math.min(mdds.size(), num == null || num.isEmpty() ? PAGE : Integer.parseInt(num));
        long uid = exchange.user == null ? 0 : exchange.user.uid;
        int from = exchange.server.state.recommendedTo.getOrDefault(uid, 0) % mdds.size();
        List<Map<String, Object>> next = new ArrayList<>();
        for (int i = 0; i < count; i++) next.add(mdds.get((from + i) % mdds.size()));
        exchange.server.state.recommendedTo.put(uid, from + count);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mdds", next);
        exchange.ok(data);
    }

    private static Map<String, Object> mdd(long id, String name) {
        Map<String, Object> mdd = new LinkedHashMap<>();
        mdd.put("id", String.valueOf(id));
        mdd.put("name", name);
        return mdd;
    }
}
