package com.calterio.stubserver.endpoints;

import com.calterio.stubserver.Destinations;
import com.calterio.stubserver.Endpoint;
import com.calterio.stubserver.Exchange;
import com.calterio.stubserver.Lines;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server, GET /expertKnowledge/mddExperienceList (ids, comma-separated): the destinations'
 * things to do with those ids (id = country id * 10 + the thing's index), in the order asked: title,
 * introduction, a cover (the first of each country a video, type 2, the others a picture, type 1;
 * both served by ExperienceMedia), the places where it happens and whether the user wished it.
 */
public class ExperienceList implements Endpoint {
    @Override
    public void serve(Exchange exchange) throws IOException {
        String base = exchange.server.url();
        List<Map<String, Object>> list = new ArrayList<>();
        String ids = exchange.param("ids") == null ? "" : exchange.param("ids");
        for (String id : ids.split(",")) {
            long experienceId;
            try {
                experienceId = Long.parseLong(id.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            Destinations.Country country = Destinations.byId(String.valueOf(experienceId / 10));
            int index = (int) (experienceId % 10);
            if (country.id != experienceId / 10 || index >= country.experiences.size()) {
                continue;
            }
            String title = country.experiences.get(index);
            Map<String, Object> cover = new LinkedHashMap<>();
            cover.put("type", index == 0 ? 2 : 1);
            cover.put("image", base + ExperienceMedia.PATH + "?kind=image&id=" + experienceId);
            if (index == 0) {
                cover.put("video", base + ExperienceMedia.PATH + "?kind=video&id=" + experienceId);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("cover", cover);
            item.put("id", experienceId);
            item.put("wishAdded", exchange.user != null
                    && exchange.server.state.wishListOf(exchange.user.uid).contains("1:" + experienceId));
            item.put("poiList", places(country, title));
            item.put("title", title);
            item.put("introduction", "在" + country.name + "，" + title + "是不可错过的体验。");
            item.put("highlights", title);
            item.put("assistantMddName", country.name);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        exchange.ok(data);
    }

    /** The places of the country's line where the thing to do happens. */
    private static List<Map<String, Object>> places(Destinations.Country country, String title) {
        List<Map<String, Object>> pois = new ArrayList<>();
        for (int day = 1; day <= country.cities.size(); day++) {
            for (Lines.Place place : Lines.day(country, day)) {
                if (place.name.equals(title)) {
                    Map<String, Object> poi = new LinkedHashMap<>();
                    poi.put("id", place.id);
                    poi.put("name", place.name);
                    poi.put("lng", place.lng);
                    poi.put("lat", place.lat);
                    poi.put("address", country.name + country.cities.get(day - 1).name);
                    poi.put("openTime", "09:00-18:00");
                    poi.put("linkUrl", "");
                    pois.add(poi);
                }
            }
        }
        return pois;
    }
}
