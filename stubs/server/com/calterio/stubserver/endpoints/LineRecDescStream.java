package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stub server, POST /line/generateLineRecDesc (CHAT_STREAM) {lineId, goMonths, playDays,
 * experiences, dayNo, cardType}: writes a description of the line from what the request gives (a day's
 * sentence for dayNo 1..n; dayNo 0 is the overview) and streams it in small pieces, each as a line
 * data: {"contentDelta": "..."}.
 */
public class LineRecDescStream implements Endpoint {
    private static final int PIECE = 6;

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
        StringBuilder text = new StringBuilder("这条线路");
        if (exchange.param("playDays") != null) {
            text.append("共").append(exchange.param("playDays")).append("天");
        }
        if (!join(exchange, "goMonths").isEmpty()) {
            text.append("，适合").append(join(exchange, "goMonths")).append("月出行");
        }
        if (!join(exchange, "experiences").isEmpty()) {
            text.append("，可以体验").append(join(exchange, "experiences"));
        }
        text.append("。");
        if (exchange.param("dayNo") != null && !"0".equals(exchange.param("dayNo"))) {
            text.append("\n第").append(exchange.param("dayNo")).append("天的安排已为你准备好。");
        }
        exchange.startStream(200);
        for (int i = 0; i < text.length(); i += PIECE) {
            Map<String, Object> delta = new LinkedHashMap<>();
            delta.put("contentDelta", text.substring(i, Math.min(text.length(), i + PIECE)));
            exchange.streamLine(delta);
        }
    }

    /** The list's entries joined, blank ones (the app sends [""] for a link's empty list) left out. */
    private static String join(Exchange exchange, String name) {
        StringBuilder joined = new StringBuilder();
        if (!exchange.json.has(name)) return "";
        exchange.json.getAsJsonArray(name).forEach(e -> {
            if (!e.getAsString().trim().isEmpty()) joined.append(joined.length() > 0 ? "、" : "").append(e.getAsString());
        });
        return joined.toString();
    }
}
