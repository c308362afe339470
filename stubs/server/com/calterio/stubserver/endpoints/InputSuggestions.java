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
 * Stub server, GET /chat/completion/queryInputSuggestions {assistantId, type, input}: the words a
 * form's place field offers for the typed text: the destinations whose name holds it (country, with
 * its Chinese or English name, then city), then the things to do there whose name holds it. No
 * input, no words.
 */
public class InputSuggestions implements Endpoint {
    @Override
    public void serve(Exchange exchange) throws IOException {
        String input = exchange.param("input") == null ? "" : exchange.param("input").trim();
        List<String> words = new ArrayList<>();
        if (!input.isEmpty()) {
            for (Destinations.Country country : Destinations.ALL) {
                if (country.matches(input)) words.add(country.name);
            }
            for (Destinations.Country country : Destinations.ALL) {
                for (Destinations.City city : country.cities) {
                    if (city.name.contains(input) && !words.contains(city.name)) words.add(city.name);
                }
            }
            for (Destinations.Country country : Destinations.ALL) {
                for (String experience : country.experiences) {
                    if (experience.contains(input)) words.add(experience);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", words);
        exchange.ok(data);
    }
}
