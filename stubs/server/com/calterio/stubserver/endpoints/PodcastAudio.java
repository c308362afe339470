package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Podcasts;

import java.io.IOException;

/**
 * Stub server, GET /aitool/podcast/audio {podcastId}: the podcast's audio (the server's short WAV
 * file), fetched by the player without signature or token.
 */
public class PodcastAudio implements Endpoint {
    @Override
    public boolean signed() {
        return false;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        if (PodcastDetail.podcastOf(exchange) == null) {
            exchange.http.sendResponseHeaders(404, -1);
            return;
        }
        exchange.sendBytes("audio/wav", Podcasts.audio());
    }
}
