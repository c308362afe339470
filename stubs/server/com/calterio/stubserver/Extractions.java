package com.calterio.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stub server (stands in for the app's API server): link and text extraction. An extraction reads a
 * text (or the text of a page the app downloaded) for the places the server knows (Trips.PLACES), in
 * the order the text names them, and where the text marks days ("第1天", "Day 2") it groups them by
 * day, the places named before the first day being unscheduled. It is kept under its crawlId for the
 * user who asked. The travel notes the server serves itself are written from the same places.
 */
public final class Extractions {
    private static final Pattern DAY = Pattern.compile("第\\s*[0-9一二三四五六七八九十]+\\s*天|(?i:day)\\s*\\d+");

    public static final class Extraction {
        public String crawlId;
        public long uid;
        public int extractType;
        /** The text sent (a text extraction), else empty. */
        public String text = "";
        public String link = "";
        public String title = "";
        public final List<Trips.Poi> points = new ArrayList<>();
        /** The text's days as it writes them, each with the places named in it. */
        public final Map<String, List<Trips.Poi>> days = new LinkedHashMap<>();
        public final List<Trips.Poi> unscheduled = new ArrayList<>();
    }

    private Extractions() {
    }

    /** Reads the text for the places it names and its days. */
    public static Extraction extract(String text) {
        Extraction extraction = new Extraction();
        extraction.points.addAll(placesIn(text));
        Matcher day = DAY.matcher(text);
        List<Integer> starts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        while (day.find()) {
            starts.add(day.start());
            names.add(day.group().replaceAll("\\s+", " "));
        }
        if (!starts.isEmpty()) {
            extraction.unscheduled.addAll(placesIn(text.substring(0, starts.get(0))));
        }
        for (int i = 0; i < starts.size(); i++) {
            List<Trips.Poi> places = placesIn(text.substring(starts.get(i), i + 1 < starts.size() ? starts.get(i + 1) : text.length()));
            if (!places.isEmpty()) {
                extraction.days.computeIfAbsent(names.get(i), key -> new ArrayList<>()).addAll(places);
            }
        }
        return extraction;
    }

    /** The places the text names, in the order it first names them. */
    static List<Trips.Poi> placesIn(String text) {
        List<Trips.Poi> found = new ArrayList<>();
        for (Trips.Poi poi : Trips.PLACES) {
            if (text.contains(poi.name)) {
                found.add(poi);
            }
        }
        found.sort(Comparator.comparingInt(poi -> text.indexOf(poi.name)));
        return found;
    }

    /** A page's title, or "". */
    public static String titleOf(String html) {
        Matcher title = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
        return title.find() ? title.group(1).trim() : "";
    }

    /** A page's text: its markup and scripts left out. */
    public static String textOf(String html) {
        return html.replaceAll("(?is)<(script|style|title)[^>]*>.*?</\\1>", " ").replaceAll("<[^>]+>", " ");
    }

    /** A travel note on the destination: a day per city with the places the server knows there. */
    public static String notePage(Destinations.Country country) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(country.name).append("玩法笔记</title></head><body><h1>").append(country.name).append("玩法笔记</h1>");
        int day = 0;
        for (Destinations.City city : country.cities) {
            List<String> places = new ArrayList<>();
            for (Trips.Poi poi : Trips.PLACES) {
                if (poi.mddId == country.id && poi.city.equals(city.name)) {
                    places.add(poi.name);
                }
            }
            if (!places.isEmpty()) {
                page.append("<h2>第").append(++day).append("天 ").append(city.name).append("</h2><p>")
                        .append(String.join("、", places)).append("</p>");
            }
        }
        return page.append("</body></html>").toString();
    }
}
