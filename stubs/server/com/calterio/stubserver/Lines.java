package com.calterio.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server (stands in for the app's API server): the route lines it offers, one per destination
 * (the line's id is the country's): a day in each of the country's cities, with the city's centre
 * and the country's things to do spread over the days, each placed near its city.
 */
public final class Lines {
    /** Latitude and longitude of each city the destinations name. */
    private static final Map<String, double[]> CITY_AT = new LinkedHashMap<>();

    static {
        CITY_AT.put("东京", new double[]{35.6812, 139.7671});
        CITY_AT.put("京都", new double[]{35.0116, 135.7681});
        CITY_AT.put("大阪", new double[]{34.6937, 135.5023});
        CITY_AT.put("首尔", new double[]{37.5665, 126.9780});
        CITY_AT.put("釜山", new double[]{35.1796, 129.0756});
        CITY_AT.put("济州岛", new double[]{33.4996, 126.5312});
        CITY_AT.put("曼谷", new double[]{13.7563, 100.5018});
        CITY_AT.put("清迈", new double[]{18.7883, 98.9853});
        CITY_AT.put("普吉岛", new double[]{7.8804, 98.3923});
        CITY_AT.put("新加坡", new double[]{1.2903, 103.8520});
        CITY_AT.put("圣淘沙", new double[]{1.2494, 103.8303});
    }

    /** One place of a day: its id, name, what kind it is and where it lies. */
    public static final class Place {
        public final long id;
        public final String name;
        public final String tag;
        public final double lat;
        public final double lng;

        Place(long id, String name, String tag, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.tag = tag;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private Lines() {
    }

    /** The places of day 1..n: the city's centre first, then the things to do that fall on that day. */
    public static List<Place> day(Destinations.Country country, int day) {
        List<Place> places = new ArrayList<>();
        int days = country.cities.size();
        if (day < 1 || day > days) {
            return places;
        }
        Destinations.City city = country.cities.get(day - 1);
        double[] at = CITY_AT.getOrDefault(city.name, new double[]{0, 0});
        places.add(new Place(country.id * 100 + day * 10, city.name, city.tag, at[0], at[1]));
        for (int i = day - 1; i < country.experiences.size(); i += days) {
            int n = places.size();
            // each further place a little to the north-east of the one before
            places.add(new Place(country.id * 100 + day * 10 + n, country.experiences.get(i), "体验",
                    at[0] + 0.01 * n, at[1] + 0.012 * n));
        }
        return places;
    }
}
