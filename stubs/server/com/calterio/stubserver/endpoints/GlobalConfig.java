package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stub server, GET /system/global/config: the page URLs (on this server; the report page's with its
 * query, as the app appends the message id), the invite menu name, and
 * the push channel of the device's brand (the brand query parameter the app sends after consent).
 */
public class GlobalConfig implements Endpoint {
    private static final List<String> PUSH_BRANDS = Arrays.asList("huawei", "honor", "vivo", "oppo", "xiaomi");

    @Override
    public void serve(Exchange exchange) throws IOException {
        String base = exchange.server.url() + "/h5/";
        Map<String, Object> system = new LinkedHashMap<>();
        system.put("feedbackUrl", base + "feedback");
        system.put("closeAccountUrl", base + "account/close");
        system.put("dialogUrl", base + "dialog");
        // The chat room adds "&messageId=" to it: the report page of an answer (bizType 1, as /feedback/add has it).
        system.put("reportUrl", base + "report?bizType=1");
        system.put("wishListUrl", base + "wishlist");
        system.put("idCardHolderUrl", base + "sdk/holders");
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("inviteMenuName", "邀请好友");
        List<String> channels = new ArrayList<>();
        String brand = exchange.param("brand");
        if (brand != null && PUSH_BRANDS.contains(brand.toLowerCase(Locale.ROOT))) {
            channels.add(brand.toLowerCase(Locale.ROOT));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("system", system);
        data.put("setting", setting);
        data.put("pushChannels", channels);
        exchange.ok(data);
    }
}
