package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Podcasts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET aitool/podcast/queryPlayList: the user's play queue, the podcast played last
 * first, each with the user's play record.
 */
public class PodcastPlayList implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Long id : new ArrayList<>(exchange.server.state.podcastQueueOf(exchange.user.uid))) {
            items.add(PodcastDetail.entry(exchange, Podcasts.find(id)));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("podcastItemList", items);
        exchange.ok(data);
    }
}
