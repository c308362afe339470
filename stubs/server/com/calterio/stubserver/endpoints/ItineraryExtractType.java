package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stub server, POST /itineraryExtract/getExtractType {content}: what the content is. A text is read
 * as it is (extractType 1); content with a link is a link (extractType 2) whose page the app
 * downloads itself (needDownload), as this server reads no web pages.
 */
public class ItineraryExtractType implements Endpoint {
    static final int TEXT = 1;
    static final int LINK = 2;
    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void serve(Exchange exchange) throws IOException {
        String content = exchange.param("content") == null ? "" : exchange.param("content").trim();
        if (content.isEmpty()) {
            exchange.fail(400, "内容不能为空");
            return;
        }
        Matcher link = URL.matcher(content);
        Map<String, Object> data = new LinkedHashMap<>();
        boolean isLink = link.find();
        data.put("extractType", isLink ? LINK : TEXT);
        data.put("needDownload", isLink);
        data.put("link", isLink ? link.group() : "");
        exchange.ok(data);
    }
}
