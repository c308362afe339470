package com.calterio.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stub server (stands in for the app's API server): the destinations (countries) the home screen
 * can switch between, with what the server knows of each: currency and rate, the capital's climate,
 * the header colours, the cities and the things to do there. The home's index is computed from these.
 */
public final class Destinations {
    /** The country the index shows when the request names none (or an unknown one). */
    public static final long DEFAULT_ID = 10183;

    public static final class City {
        public final String name;
        public final String tag;

        City(String name, String tag) {
            this.name = name;
            this.tag = tag;
        }
    }

    public static final class Country {
        public final long id;
        public final String name;
        public final String enName;
        public final String currencyCode;
        public final String currencyName;
        /** Units of the local currency for one yuan. */
        public final double ratePerYuan;
        public final String capital;
        /** The capital's mean temperature (°C) in January .. December. */
        public final int[] monthlyMean;
        public final String backgroundColor;
        public final String highlightColor;
        public final List<City> cities;
        public final List<String> experiences;

        Country(long id, String name, String enName, String currencyCode, String currencyName, double ratePerYuan,
                String capital, int[] monthlyMean, String backgroundColor, String highlightColor,
                List<City> cities, List<String> experiences) {
            this.id = id;
            this.name = name;
            this.enName = enName;
            this.currencyCode = currencyCode;
            this.currencyName = currencyName;
            this.ratePerYuan = ratePerYuan;
            this.capital = capital;
            this.monthlyMean = monthlyMean;
            this.backgroundColor = backgroundColor;
            this.highlightColor = highlightColor;
            this.cities = cities;
            this.experiences = experiences;
        }

        public boolean matches(String keyword) {
            String k = keyword.toLowerCase(Locale.ROOT);
            return name.contains(keyword) || enName.toLowerCase(Locale.ROOT).contains(k);
        }
    }

    public static final List<Country> ALL = Collections.unmodifiableList(Arrays.asList(
            new Country(10183, "日本", "Japan", "JPY", "日元", 20.7, "东京",
                    new int[]{5, 6, 9, 14, 19, 22, 26, 27, 24, 18, 13, 8}, "#FFF0F0", "#FF5A5F",
                    Arrays.asList(new City("东京", "都市"), new City("京都", "古都"), new City("大阪", "美食")),
                    Arrays.asList("浅草寺和服体验", "富士山一日游", "道顿堀美食之旅", "岚山小火车")),
            new Country(10065, "韩国", "Korea", "KRW", "韩元", 190.5, "首尔",
                    new int[]{-2, 1, 6, 13, 18, 23, 25, 26, 22, 15, 8, 1}, "#F0F4FF", "#3B6CFF",
                    Arrays.asList(new City("首尔", "都市"), new City("釜山", "海滨"), new City("济州岛", "海岛")),
                    Arrays.asList("景福宫韩服体验", "明洞购物", "济州岛环岛游")),
            new Country(10083, "泰国", "Thailand", "THB", "泰铢", 4.9, "曼谷",
                    new int[]{27, 28, 30, 31, 30, 29, 29, 29, 28, 28, 28, 27}, "#FFF8E8", "#FF9F1A",
                    Arrays.asList(new City("曼谷", "都市"), new City("清迈", "古城"), new City("普吉岛", "海岛")),
                    Arrays.asList("大皇宫半日游", "清迈夜市", "皮皮岛出海", "泰式按摩课程")),
            new Country(10084, "新加坡", "Singapore", "SGD", "新加坡元", 0.19, "新加坡",
                    new int[]{27, 27, 28, 28, 28, 28, 28, 28, 28, 28, 27, 27}, "#EEFAF4", "#1FAF6E",
                    Arrays.asList(new City("新加坡", "都市"), new City("圣淘沙", "海岛")),
                    Arrays.asList("滨海湾花园夜景", "环球影城", "夜间动物园"))));

    private Destinations() {
    }

    /** The country of the id (as the app sends it), or the default one. */
    public static Country byId(String id) {
        for (Country country : ALL) {
            if (String.valueOf(country.id).equals(id)) {
                return country;
            }
        }
        return byId(String.valueOf(DEFAULT_ID));
    }

    public static List<Country> search(String keyword) {
        List<Country> found = new ArrayList<>();
        for (Country country : ALL) {
            if (keyword == null || keyword.isEmpty() || country.matches(keyword)) {
                found.add(country);
            }
        }
        return found;
    }
}
