package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Podcasts;
import com.calterio.stubserver.StubState;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, GET aitool/podcast/queryDetail {podcastId}: the podcast (podcastBaseInfo) and the
 * user's play record of it (podcastPlayRecord, null before the first report); an unknown id fails.
 */
public class PodcastDetail implements Endpoint {
    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        Podcasts.Podcast podcast = podcastOf(exchange);
        if (podcast == null) {
            exchange.fail(404, "播客不存在或已下线");
            return;
        }
        exchange.ok(entry(exchange, podcast));
    }

    static Podcasts.Podcast podcastOf(Exchange exchange) {
        try {
            return Podcasts.find(Long.parseLong(exchange.param("podcastId")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** {podcastBaseInfo, podcastPlayRecord} of the podcast for the request's user. */
    static Map<String, Object> entry(Exchange exchange, Podcasts.Podcast podcast) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("podcastBaseInfo", Podcasts.toJson(podcast, exchange.server.url()));
        StubState.PlayRecord record = exchange.server.state.playRecordOf(exchange.user.uid, podcast.id, false);
        data.put("podcastPlayRecord", record);
        return data;
    }
}
