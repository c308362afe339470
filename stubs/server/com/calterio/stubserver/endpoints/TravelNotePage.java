package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Extractions;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stub server, GET /static/note {mddId}, unsigned as a web page is fetched: a travel note on the
 * destination (Extractions.notePage), the page a link to be recognised can point at.
 */
public class TravelNotePage implements Endpoint {
    public static final String PATH = "/static/note";

    @Override
    public boolean signed() {
        return false;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        exchange.sendBytes("text/html; charset=utf-8",
                Extractions.notePage(Destinations.byId(exchange.param("mddId"))).getBytes(StandardCharsets.UTF_8));
    }
}
