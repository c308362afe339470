/*
 * Builds Android VIEW intents that hand a single place or a driving route to installed map apps,
 * either returning them as a list of choices or launching a system chooser. Each method that
 * builds intents first asks PackageManager which activities can view a geo: URI and skips packages
 * whose name contains "dianping". It then picks a URI format per app by testing the package name
 * for substrings in a fixed order. The getMapLists variants keep an entry only when
 * resolveActivity finds a handler for the built intent, and tag it with a PhoneMap constant from
 * the base library. openMapApp and openMapNavigation put every built intent into one chooser.
 * Names are URL-encoded as UTF-8 before being spliced into URIs, and no state is kept between
 * calls.
 */
package com.calterio.aichat.xm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.calterio.base.toast.MfwToast;
import com.calterio.base.utils.OpenMapUtils.MapAppChoice;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import log.Logger;

public class OpenMapUtils {

    
    /**
     * Each constant holds an id, a display label and a package-name fragment, which the
     * constructor stores unchanged and the getters return as stored.
     */
    public enum PhoneMap {

        AMap(1, "高德地图", "com.autonavi.minimap"), BMap(2, "百度地图", "com.baidu.BaiduMap"), TMap(3, "腾讯地图", "com.tencent"),
        GMap(2, "GoogleMap", "com.google");

        private int id;
        private String name;
        private String packageName;

        private PhoneMap(int id, String name, String package_key) {
            this.id = id;
            this.name = name;
            this.packageName = package_key;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

    }
    
    /**
     * Returns one MapAppChoice per installed app that accepts a driving-route intent for its own
     * URI format, or an empty list when none qualify. Only Baidu matches are de-duplicated; other
     * apps appear once per matching activity.
     */
    public static List<MapAppChoice> getMapLists(Context context, String startname, double slat, double slon,
                                                 String endname, double elat, double elon) {
        // The capacity of 5 is only a sizing hint; the list grows if more apps match.
        List<MapAppChoice> list = new ArrayList<>(5);

        String nameStr = null;
        String endStr = null;
        // If encoding throws, the exception is swallowed. The name that failed and any after it
        // stay null, so the text null is spliced into the URIs below. A name "A B" encodes as
        // "A+B".
        try {
            nameStr = URLEncoder.encode(startname, "utf-8");
            endStr = URLEncoder.encode(endname, "utf-8");
        } catch (Exception e) {
        }

        // This geo: URI only discovers candidate apps. For example, slat 31.2 and slon 121.5 give
        // geo:31.2,121.5?q=<encoded start>. Each app then gets its own route URI.
        Uri uri = Uri.parse("geo:" + slat + "," + slon + "?q=" + nameStr);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(i, 0);
        if (infos != null && infos.size() > 0) {
            for (ResolveInfo resolveInfo : infos) {
                // A fresh intent per app keeps the data, category and package set for one app from
                // leaking into the next.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String pack = resolveInfo.activityInfo.packageName;
                if (pack.contains("dianping")) {
                    continue;
                }

                // type stays null only on paths that end in continue, so every added choice
                // carries a type.
                com.calterio.base.utils.OpenMapUtils.PhoneMap type = null;
                // Branch order matters: a package matching several fragments is classified by the
                // first test that passes, in the order Baidu, Tencent, AMap, Google.
                if (pack.contains(com.calterio.base.utils.OpenMapUtils.PhoneMap.BMap.getPackageName())) {

                    boolean isRepeating = false;

                    // The check looks at the result list, not at earlier attempts. If a first
                    // Baidu activity failed the resolveActivity check and was not added, a later
                    // one is still tried.
                    for (MapAppChoice item : list) {
                        if (item.mapType == com.calterio.base.utils.OpenMapUtils.PhoneMap.BMap) {
                            isRepeating = true;
                            break;
                        }
                    }

                    if (isRepeating) {
                        continue;
                    }

                    try {
                        // getIntent parses the intent: URI, so the scheme, target package and
                        // route parameters after #Intent all come from this string. If the string
                        // is malformed it throws and this app is skipped. The names are inserted
                        // URL-encoded.
                        intent = Intent.getIntent("intent://map/direction?origin=latlng:" + slat + "," + slon + "|name:" + nameStr
                                + "&destination=latlng:" + elat + "," + elon + "|name:" + endStr
                                + "&coord_type=gcj02&mode=driving&region=&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        type = com.calterio.base.utils.OpenMapUtils.PhoneMap.BMap;
                    } catch (URISyntaxException e) {
                        // A malformed intent: URI drops this app rather than listing it without a
                        // route.
                        e.printStackTrace();
                        continue;
                    }
                } else if (pack.contains(com.calterio.base.utils.OpenMapUtils.PhoneMap.TMap.getPackageName())) {
                    type = com.calterio.base.utils.OpenMapUtils.PhoneMap.TMap;
                    // Tencent route: encoded names go in from and to, and raw coordinates go in
                    // fromcoord and tocoord as "lat,lon".
                    intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from="+ nameStr + "&fromcoord=" + slat
                            + "," + slon + "&to=" + endStr + "&tocoord=" + elat + "," + elon));
                } else if (pack.contains(com.calterio.base.utils.OpenMapUtils.PhoneMap.AMap.getPackageName())) {
                    type = com.calterio.base.utils.OpenMapUtils.PhoneMap.AMap;
                    // AMap route with start and end coordinates and encoded names; dev, m and t
                    // are sent as the fixed values 0, 0 and 1.
                    Uri data = Uri.parse("androidamap://route?sourceApplication=AI旅行助手"
                            + "&slat=" + slat + "&slon=" + slon + "&sname=" + nameStr
                            + "&dlat=" + elat + "&dlon=" + elon + "&dname=" + endStr
                            + "&dev=" + 0
                            + "&m=" + 0
                            + "&t=" + 1);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(data);
                } else if (pack.contains(com.calterio.base.utils.OpenMapUtils.PhoneMap.GMap.getPackageName())) {
                    type = com.calterio.base.utils.OpenMapUtils.PhoneMap.GMap;
                    Uri data;
                    // When startname equals this literal, saddr is the encoded start name and
                    // daddr is the encoded end name, or the end coordinates if endname is empty.
                    // endname must be non-null here, because isEmpty is called on it outside any
                    // try.
                    if ("我的位置".equals(startname)) {
                        if (!endname.isEmpty()) {
                            data = Uri.parse(
                                    "http://maps.google.com/maps?f=d&daddr=" + endStr + "&saddr=" + nameStr);
                        } else {
                            data = Uri.parse(
                                    "http://maps.google.com/maps?f=d&daddr=" + elat + "," + elon + "&saddr=" + nameStr);
                        }
                    } else {
                        // Otherwise both points are sent as coordinates, each followed by its
                        // encoded name in parentheses, for example saddr=31.2,121.5(<start>).
                        data = Uri.parse(
                                "http://maps.google.com/maps?f=d&saddr=" + slat + "," + slon + "(" + nameStr + ")&daddr="
                                        + elat + "," + elon + "(" + endStr + ")");
                    }
                    intent.setData(data);
                } else {
                    continue;
                }
                // Pins the intent to the discovered package; for Baidu this overwrites the package
                // named inside the intent: URI with the one actually found.
                intent.setPackage(pack);
                // With the package set, resolveActivity confirms that this app handles the
                // specific URI built above, not just geo:. If it does not, the app is left out.
                ResolveInfo resolvedActivity = pm.resolveActivity(intent, 0);

                if (resolvedActivity != null) {
                    MapAppChoice map = new MapAppChoice();
                    map.intent = intent;
                    map.mapType = type;
                    list.add(map);
                }

            }
        }

        return list;
    }

    /**
     * Opens a system chooser to view one point. Baidu, AMap and Tencent get their own marker or
     * view URIs, and any other app gets the plain geo: URI. Launch failures are swallowed, and a
     * toast is shown when nothing can be offered.
     */
    public static void openMapApp(Activity context, String name, double lat, double lng) {
        String TAG = "OpenMapUtil";
        if (Logger.enabled) {
            Logger.log(TAG, "openMapApp lat==" + lat + ",lng==" + lng+ ",name==" + name);
        }


        String nameStr = null;
        try {
            nameStr = URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        // The q part repeats the coordinates: 31.2 and 121.5 give geo:31.2,121.5?q=31.2,121.5. The
        // same URI is the fallback data for apps without a special case.
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        List<MapIntentData> list = new ArrayList<MapIntentData>();
        // Only the first package containing com.baidu gets an intent, and later Baidu activities
        // are skipped. The flag is set before getIntent runs.
        boolean baiduAdded = false;
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(i, 0);
        List<Intent> intents = new ArrayList<Intent>();
        if (infos != null && infos.size() > 0) {
            for (ResolveInfo resolveInfo : infos) {
                String pack = resolveInfo.activityInfo.packageName;
                if (pack.contains("dianping")) {
                    continue;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The Baidu intent keeps the package named in its intent: URI, since this branch
                // does not call setPackage.
                if (pack.contains("com.baidu")) {
                    if (baiduAdded) {
                        continue;
                    }
                    baiduAdded = true;
                    try {
                        intent = Intent.getIntent("intent://map/marker?location=" + lat + "," + lng
                                + "&title=" + nameStr
                                + "&coord_type=gcj02&region=&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (pack.contains("com.autonavi.minimap")) {
                    Uri mapUri = Uri.parse("androidamap://viewMap?sourceApplication=appname&poiname=" + nameStr + "&lat=" + lat
                            + "&lon=" + lng + "&dev=0");
                    intent.setData(mapUri);
                    intent.setPackage(pack);
                } else if (pack.contains("com.tencent")) {
                    Uri mapUri = Uri.parse("qqmap://map/marker?marker=coord:" + lat + "," + lng + ";title:" + nameStr + ";&referer=exampleapp");
                    intent.setData(mapUri);
                    intent.setPackage(pack);
                } else {
                    // Any other app, Google Maps included, gets the plain geo: URI pinned to its
                    // package.
                    intent.setData(uri);
                    intent.setPackage(pack);
                }
                intents.add(intent);
            }

            if (intents.size() > 0) {
                // The first intent becomes the chooser target and the rest go in
                // EXTRA_INITIAL_INTENTS. remove(0) runs before toArray, so the first is not listed
                // twice. With a single intent the extra holds an empty array.
                Intent choose = Intent.createChooser(intents.remove(0), "请选择打开方式");
                choose.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
                try {
                    // Exceptions from the launch are swallowed and the user sees nothing.
                    context.startActivity(choose);
                } catch (Exception e) {
                }
            } else {
                // Reached when every candidate was skipped, which only happens for dianping
                // packages.
                MfwToast.showMessage("未安装任何地图应用！");
            }

        } else {
            MfwToast.showMessage("未安装任何地图应用！");
        }

    }

    /**
     * Converts with String.valueOf and delegates. 39.9 becomes "39.9", but 0.0001 becomes
     * "1.0E-4", and that scientific form is what reaches the URIs.
     */
    public static void openMapNavigation(Context context,String startName, double startLat, double startLng,
                                         String endName, double endLat, double endLng) {
        openMapNavigation(context, startName, String.valueOf(startLat), String.valueOf(startLng), endName,
                String.valueOf(endLat), String.valueOf(endLng));
    }

    /**
     * Opens a chooser for driving navigation, with the coordinate strings concatenated unchanged.
     * Unlike getMapLists, it does no de-duplication and no resolveActivity check: every app that
     * answered the geo: query, minus dianping packages, is offered.
     */
    public static void openMapNavigation(Context context, String startName, String slat, String slng, String endName,
                                         String elat, String elng) {

        String nameStr = null;
        String endStr = null;
        try {
            nameStr = URLEncoder.encode(startName, "utf-8");
            endStr = URLEncoder.encode(endName, "utf-8");
        } catch (Exception e) {
        }

        // For example, slat "31.2" and slng "121.5" give geo:31.2,121.5?q=<encoded start>. Apps
        // without a special case receive this same URI.
        Uri uri = Uri.parse("geo:" + slat + "," + slng + "?q=" + nameStr);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(i, 0);
        List<Intent> intents = new ArrayList<Intent>();
        if (infos != null && infos.size() > 0) {
            for (ResolveInfo resolveInfo : infos) {
                String pack = resolveInfo.activityInfo.packageName;
                if (pack.contains("dianping")) {
                    continue;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // This test needs the full Baidu package text, and it is checked before Tencent,
                // AMap and Google.
                if (pack.contains("com.baidu.BaiduMap")) {
                    try {
                        intent = Intent.getIntent("intent://map/direction?origin=latlng:" + slat + "," + slng + "|name:" + nameStr
                                + "&destination=latlng:" + elat + "," + elng + "|name:" + endStr
                                + "&coord_type=gcj02&mode=driving&region=&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (pack.contains("com.tencent")) {
                    intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from="+ nameStr + "&fromcoord=" + slat
                            + "," + slng + "&to=" + endStr + "&tocoord=" + elat + "," + elng));
                } else if(pack.contains("com.autonavi.minimap")) {
                    Uri data = Uri.parse("androidamap://route?sourceApplication=AI旅行助手"
                            + "&slat=" + slat + "&slon=" + slng + "&sname=" + nameStr
                            + "&dlat=" + elat + "&dlon=" + elng + "&dname=" + endStr
                            + "&dev=" + 0
                            + "&m=" + 0
                            + "&t=" + 1);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(data);
                } else if(pack.contains("com.google")){
                    intent.setData(Uri.parse(
                            "http://maps.google.com/maps?f=d&saddr=" + slat + "," + slng + "(" + nameStr + ")&daddr="
                                    + elat + "," + elng + "(" + endStr + ")"));
                } else {
                    intent.setData(uri);
                }
                // Every intent, including Baidu's, is pinned to the package that answered the
                // query.
                intent.setPackage(pack);
                intents.add(intent);
            }
            if (intents.size() > 0) {
                Intent choose = Intent.createChooser(intents.remove(0), "请选择导航方式");
                // EXTRA_INITIAL_INTENTS is only set when something remains after the target is
                // removed.
                if (intents.size() > 0) {
                    choose.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
                }
                try {
                    context.startActivity(choose);
                } catch (Exception e) {
                }
            } else {
                MfwToast.showMessage("未安装任何地图应用！");
            }
        } else {
            MfwToast.showMessage("未安装任何地图应用！");
        }

    }


    /**
     * Returns choices for showing one marked point rather than a route. Matching, Baidu
     * de-duplication and the resolveActivity filter work as in the route version, but the branch
     * order is Baidu, AMap, Tencent, Google. The log text names openMapApp, so log lines from both
     * methods look alike.
     */
    public static List<MapAppChoice> getMapLists(Activity context, String name, double lat, double lng) {
        String TAG = "OpenMapUtil";
        if (Logger.enabled) {
            Logger.log(TAG, "openMapApp lat==" + lat + ",lng==" + lng + ",name==" + name);
        }

        List<MapAppChoice> list = new ArrayList<>(5);

        String nameStr = null;
        try {
            nameStr = URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        // uri is reassigned in the AMap and Tencent branches, but it is only read right after each
        // assignment, so later iterations are unaffected.
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(i, 0);

        if (infos != null && infos.size() > 0) {
            for (ResolveInfo resolveInfo : infos) {
                String pack = resolveInfo.activityInfo.packageName;
                if (pack.contains("dianping")) {
                    continue;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                com.calterio.base.utils.OpenMapUtils.PhoneMap type = null;
                // This branch does not call setPackage, so the Baidu intent's package comes from
                // the intent: URI text.
                if (pack.contains(com.calterio.base.utils.OpenMapUtils.PhoneMap.BMap.getPackageName())) {

                    boolean isRepeating = false;
                    for (MapAppChoice map : list) {
                        if (map.mapType == com.calterio.base.utils.OpenMapUtils.PhoneMap.BMap) {
                            isRepeating = true;
                            break;
                        }
                    }

                    if (isRepeating) {
                        continue;
                    }

                    try {
                        // The title uses the URL-encoded name, as does the GMap branch below.
                        intent = Intent.getIntent("intent://map/marker?location=" + lat + "," + lng
                                + "&title=" + nameStr
                                + "&coord_type=gcj02&region=&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        type = com.calterio.base.utils.OpenMapUtils.PhoneMap.BMap;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        type = null;
                    }
                } else if (pack.contains(com.calterio.base.utils.OpenMapUtils.PhoneMap.AMap.getPackageName())) {
                    type = com.calterio.base.utils.OpenMapUtils.PhoneMap.AMap;
                    uri = Uri.parse("androidamap://viewMap?sourceApplication=appname&poiname=" + nameStr + "&lat=" + lat
                            + "&lon=" + lng + "&dev=0");
                    intent.setData(uri);
                    intent.setPackage(pack);
                } else if (pack.contains(com.calterio.base.utils.OpenMapUtils.PhoneMap.TMap.getPackageName())) {
                    type = com.calterio.base.utils.OpenMapUtils.PhoneMap.TMap;
                    uri = Uri.parse("qqmap://map/marker?marker=coord:" + lat + "," + lng + ";title:" + nameStr + ";&referer=exampleapp");
                    intent.setData(uri);
                    intent.setPackage(pack);
                } else if (pack.contains(com.calterio.base.utils.OpenMapUtils.PhoneMap.GMap.getPackageName())) {
                    type = com.calterio.base.utils.OpenMapUtils.PhoneMap.GMap;
                    // Google gets a maps.google.com query such as q=31.2,121.5(<encoded name>).
                    intent.setData(Uri.parse("http://maps.google.com/maps?q=" + lat + "," + lng + "("+ nameStr + ")"));
                    intent.setPackage(pack);
                }else {
                    continue;
                }
                // An app is listed only if this exact intent resolves to an activity.
                ResolveInfo resolvedActivity = pm.resolveActivity(intent, 0);

                if (resolvedActivity != null) {
                    MapAppChoice map = new MapAppChoice();
                    map.intent = intent;
                    map.mapType = type;
                    list.add(map);
                }
            }
        }

        return list;
    }

    /**
     * Pairs a base-library PhoneMap with an intent in two public fields.
     */
    public static class MapIntentData {
        public com.calterio.base.utils.OpenMapUtils.PhoneMap phoneMap;
        public Intent intent;
    }
}
