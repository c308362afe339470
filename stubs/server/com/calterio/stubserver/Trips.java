package com.calterio.stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stub server (stands in for the app's API server): the places it knows (points of interest per
 * destination, for the POI search, the wish list and the stops of a trip) and the users' trips:
 * base info, days with their stops in order, and the unscheduled stops (day 0). The itinerary
 * pages' answers are computed from these.
 */
public final class Trips {
    private static final AtomicInteger NEXT_IDX = new AtomicInteger(1);

    public static final class Poi {
        public final long id;
        public final long mddId;
        public final String name;
        public final String city;
        public final String address;
        public final String openTime;
        public final double lat;
        public final double lng;

        Poi(long id, long mddId, String name, String city, String address, String openTime, double lat, double lng) {
            this.id = id;
            this.mddId = mddId;
            this.name = name;
            this.city = city;
            this.address = address;
            this.openTime = openTime;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static final List<Poi> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Poi(5001, 10183, "浅草寺", "东京", "东京都台东区浅草2-3-1", "06:00-17:00", 35.7148, 139.7967),
            new Poi(5002, 10183, "东京塔", "东京", "东京都港区芝公园4-2-8", "09:00-23:00", 35.6586, 139.7454),
            new Poi(5003, 10183, "清水寺", "京都", "京都市东山区清水1-294", "06:00-18:00", 34.9949, 135.7850),
            new Poi(5004, 10183, "大阪城", "大阪", "大阪市中央区大阪城1-1", "09:00-17:00", 34.6873, 135.5262),
            new Poi(5101, 10065, "景福宫", "首尔", "首尔钟路区社稷路161", "09:00-18:00", 37.5796, 126.9770),
            new Poi(5102, 10065, "明洞", "首尔", "首尔中区明洞街", "", 37.5636, 126.9827),
            new Poi(5103, 10065, "海云台海水浴场", "釜山", "釜山海云台区海云台海边路264", "", 35.1587, 129.1604),
            new Poi(5201, 10083, "大皇宫", "曼谷", "曼谷那拉台路", "08:30-15:30", 13.7500, 100.4913),
            new Poi(5202, 10083, "卧佛寺", "曼谷", "曼谷萨南猜路2号", "08:00-18:30", 13.7465, 100.4930),
            new Poi(5203, 10083, "清迈古城", "清迈", "清迈古城区", "", 18.7883, 98.9853),
            new Poi(5301, 10084, "滨海湾花园", "新加坡", "新加坡滨海大道18号", "05:00-02:00", 1.2816, 103.8636),
            new Poi(5302, 10084, "鱼尾狮公园", "新加坡", "新加坡浮尔顿路1号", "", 1.2868, 103.8545),
            new Poi(5303, 10084, "环球影城", "圣淘沙", "新加坡圣淘沙名胜世界", "10:00-19:00", 1.2540, 103.8238)));

    /** One day of a trip: its id (the idxId the app sends back with a change) and its stops in order. */
    public static final class Day {
        public final int idxId = NEXT_IDX.getAndIncrement();
        public final List<Poi> stops = new ArrayList<>();
    }

    public static final class Trip {
        public String id;
        public long uid;
        public String name = "";
        public final List<String> mddIds = new ArrayList<>();
        public String fromMddId = "";
        /** 1: month and days, 2: dates. */
        public int timeRangeType = 1;
        public int month;
        public String departureDate = "";
        public String returnDate = "";
        public long updatedAt;
        /** days.get(0) holds the unscheduled stops, days.get(n) day n. */
        public final List<Day> days = new ArrayList<>(Collections.singletonList(new Day()));

        public int dayCount() {
            return days.size() - 1;
        }

        /** Sets the number of days; the stops of days dropped at the end become unscheduled. */
        public void setDayCount(int count) {
            while (dayCount() < count) {
                days.add(new Day());
            }
            while (dayCount() > Math.max(0, count)) {
                days.get(0).stops.addAll(days.remove(days.size() - 1).stops);
            }
        }

        public int pointCount() {
            int n = 0;
            for (Day day : days) {
                n += day.stops.size();
            }
            return n;
        }

        public List<String> mddNames() {
            List<String> names = new ArrayList<>();
            for (String id : mddIds) {
                names.add(Destinations.byId(id).name);
            }
            return names;
        }

        /** The day by its number (0 for unscheduled) if its idxId is the one given (or none is given). */
        public Day day(int number, Integer idxId) {
            if (number < 0 || number >= days.size()) {
                throw new IllegalArgumentException("没有第" + number + "天");
            }
            Day day = days.get(number);
            if (idxId != null && idxId != 0 && day.idxId != idxId) {
                throw new IllegalArgumentException("行程已变化，请刷新后重试");
            }
            return day;
        }

        /** The name of a trip given none: its destinations and days. */
        public String defaultName() {
            String mdds = String.join("", mddNames());
            return mdds.isEmpty() ? "我的行程" : mdds + (dayCount() > 0 ? dayCount() + "日游" : "之旅");
        }

        public String jumpUrl(String base) {
            return base + "/sharejump.php?type=3005&itineraryId=" + id;
        }
    }

    private Trips() {
    }

    /** One of PLACES, a place of a route line's day, or a city as the chat's cards number it (country id, 0, index). */
    public static Poi place(long id) {
        for (Poi poi : PLACES) {
            if (poi.id == id) {
                return poi;
            }
        }
        for (Destinations.Country country : Destinations.ALL) {
            for (int day = 1; day <= country.cities.size(); day++) {
                String city = country.cities.get(day - 1).name;
                List<Lines.Place> places = Lines.day(country, day);
                for (Lines.Place place : places) {
                    if (place.id == id || place == places.get(0) && String.valueOf(id).equals(country.id + "0" + (day - 1))) {
                        return new Poi(id, country.id, place.name, city, city, "", place.lat, place.lng);
                    }
                }
            }
        }
        throw new IllegalArgumentException("没有这个地点: " + id);
    }

    /**
     * A new trip of the request's user, kept by the state: its destinations those of the places it
     * is made for, else the request's fromMddId.
     */
    public static Trip newTrip(Exchange exchange, List<Poi> places) {
        Trip trip = new Trip();
        trip.id = exchange.server.state.newTripId();
        trip.uid = exchange.user.uid;
        for (Poi poi : places) {
            if (!trip.mddIds.contains(String.valueOf(poi.mddId))) {
                trip.mddIds.add(String.valueOf(poi.mddId));
            }
        }
        String from = exchange.param("fromMddId");
        if (from != null && !from.isEmpty()) {
            trip.fromMddId = from;
            if (trip.mddIds.isEmpty()) {
                trip.mddIds.add(from);
            }
        }
        trip.updatedAt = System.nanoTime();
        exchange.server.state.trips.put(trip.id, trip);
        return trip;
    }

    public static String dayName(int number) {
        return number == 0 ? "未规划" : "第" + number + "天";
    }

    /** Days between two dates ("yyyy-MM-dd"), both counted. */
    public static int daysBetween(String from, String to) {
        return (int) (LocalDate.parse(to).toEpochDay() - LocalDate.parse(from).toEpochDay()) + 1;
    }

    public static long epochMillis(String date) {
        return date == null || date.isEmpty() ? 0 : LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static Map<String, Object> location(Poi poi, int index) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", poi.name);
        item.put("id", poi.id);
        item.put("index", index);
        item.put("type", "poi");
        item.put("imageUrl", "");
        item.put("openTime", poi.openTime);
        item.put("jumpUrl", "");
        item.put("address", poi.address);
        Map<String, Object> where = new LinkedHashMap<>();
        where.put("lat", poi.lat);
        where.put("lng", poi.lng);
        item.put("location", where);
        return item;
    }

    public static Map<String, Object> headInfo(Trip trip) {
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("title", trip.name);
        head.put("mdds", String.join("、", trip.mddNames()));
        head.put("month", trip.timeRangeType == 2 ? 0 : trip.month);
        head.put("days", trip.dayCount());
        head.put("departureDate", trip.timeRangeType == 2 ? trip.departureDate : "");
        head.put("returnDate", trip.timeRangeType == 2 ? trip.returnDate : "");
        return head;
    }

    public static List<Map<String, Object>> selectedMdds(Trip trip) {
        List<Map<String, Object>> mdds = new ArrayList<>();
        for (String id : trip.mddIds) {
            Map<String, Object> mdd = new LinkedHashMap<>();
            mdd.put("mddName", Destinations.byId(id).name);
            mdd.put("mddId", id);
            mdds.add(mdd);
        }
        return mdds;
    }

    public static int intParam(Exchange exchange, String name, int fallback) {
        try {
            return (int) Double.parseDouble(exchange.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
