package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Extractions;
import com.calterio.stubserver.Trips;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, POST /itineraryExtract/startExtract (CHAT_STREAM) {extractType, text, link, html}: reads
 * the text, or the page the app downloaded, for places and days (Extractions) and keeps the result
 * under a new crawlId for the user. Streams data: {"type", "data"} lines: start, then extracted_id (the
 * crawlId) or error {code, message} (nothing to read), then finish.
 */
public class ItineraryExtractStream implements Endpoint {
    /** As a crawler takes its time to read. */
    private static final int READ_MS = 300;

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public boolean isStream() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String link = exchange.param("link") == null ? "" : exchange.param("link");
        String html = exchange.param("html") == null ? "" : exchange.param("html");
        String text = exchange.param("text") == null ? "" : exchange.param("text").trim();
        exchange.startStream(200);
        event(exchange, "start", new LinkedHashMap<>());
        String read = link.isEmpty() ? text : Extractions.textOf(html);
        if (read.trim().isEmpty()) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", 1008);
            error.put("message", link.isEmpty() ? "内容不能为空" : "链接内容为空");
            event(exchange, "error", error);
        } else {
            pause();
            Extractions.Extraction extraction = Extractions.extract(read);
            extraction.crawlId = exchange.server.state.newChatId("crawl");
            extraction.uid = exchange.user.uid;
            extraction.extractType = Trips.intParam(exchange, "extractType", ItineraryExtractType.TEXT);
            extraction.link = link;
            extraction.text = link.isEmpty() ? text : "";
            extraction.title = Extractions.titleOf(html).isEmpty() ? link : Extractions.titleOf(html);
            exchange.server.state.extractions.put(extraction.crawlId, extraction);
            event(exchange, "extracted_id", extraction.crawlId);
        }
        event(exchange, "finish", new LinkedHashMap<>());
    }

    private static void pause() {
        try {
            Thread.sleep(READ_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void event(Exchange exchange, String type, Object data) throws IOException {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("type", type);
        line.put("data", data);
        exchange.streamLine(line);
    }
}
