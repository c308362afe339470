/*
 * Opens a map location in an installed map app picked by the user. It resolves every activity that
 * handles a geo: view intent and builds one intent per app, using a package-specific URI that
 * carries the coordinates and URL-encoded label. It then shows a system chooser, and when no
 * intent can be built it shows a toast through MfwToast.
 */
package com.calterio.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.calterio.base.toast.MfwToast;

import log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OpenMapUtils {
    /**
     * Each resolved package gives one entry, except that packages containing dianping are skipped
     * and only the first package containing com.baidu is kept.
     */
    public static void openMapApp(final Activity activity, final String lable, final double lat, final double lng) {
        if (Logger.enabled){
            Logger.log("OpenMapUtil", "openMapApp lat==" + lat + ",lng==" + lng + ",name==" + lable);
        }
        // If encoding throws, encodename stays null and the URIs below contain the text null in
        // its place.
        String encodename=null;
        try {
            encodename=URLEncoder.encode(lable, "utf-8");
        } catch (UnsupportedEncodingException e1) {
        }

        // For lat 31.2 and lng 121.5 this gives geo:31.2,121.5?q=31.2,121.5; it is both the query
        // used to find map apps and the data for apps without a special case.
        String data = "geo:" + lat + "," + lng + "?q=" + lat + "," + lng;
        Uri g_uri = Uri.parse(data);
        Intent intent = new Intent(Intent.ACTION_VIEW, g_uri);
        List<ResolveInfo> acts = new ArrayList<ResolveInfo>();
        acts = activity.getPackageManager().queryIntentActivities(intent, 0);
        List<Intent> iList = new ArrayList<Intent>();
        boolean baiduAdded = false;
        if (acts != null && acts.size() > 0) {
            for (ResolveInfo info : acts) {
                String pkg = info.activityInfo.packageName;
                if(pkg.contains("dianping")){
                    continue;
                }
                // A fresh intent for each app keeps the data and package of one entry out of the
                // next.
                intent = new Intent(Intent.ACTION_VIEW);
                if (pkg.contains("com.baidu")) {
                    if (baiduAdded) {
                        continue;
                    }
                    baiduAdded = true;
                    try {
                        // If parsing fails, the bare ACTION_VIEW intent with no data is still
                        // added.
                        intent = Intent.getIntent("intent://map/marker?location="+lat+","+lng+"&title="+encodename+"&coord_type=gcj02&region=&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }else if (pkg.contains("com.autonavi.minimap")) {
                    Uri uri =  Uri.parse("androidamap://viewMap?sourceApplication=appname&poiname="+encodename+"&lat="+lat+"&lon="+lng+"&dev=0");
                    intent.setData(uri);
                    intent.setPackage(pkg);
                }else if (pkg.contains("com.tencent")) {
                    Uri uri=Uri.parse("qqmap://map/marker?marker=coord:"+lat+","+lng+";title:"+encodename+";&referer=exampleapp");
                    intent.setData(uri);
                    intent.setPackage(pkg);
                } else{
                    intent.setData(g_uri);
                    intent.setPackage(pkg);
                }

                iList.add(intent);
            }
            if (iList.size() > 0) {
                // The first intent becomes the chooser target and the rest are offered as extra
                // initial choices; both empty cases below show the same toast.
                Intent chooser = Intent.createChooser(iList.remove(0), "请选择打开方式");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, iList.toArray(new Parcelable[0]));
                // A failure to start the chooser is ignored.
                try {
                    activity.startActivity(chooser);
                } catch (Exception e) {
                }
            } else {
                MfwToast.showMessage("未安装任何地图应用！");
            }
        } else {
            MfwToast.showMessage("未安装任何地图应用！");
        }

    }

    public static class MapAppChoice {
        public PhoneMap mapType;
        public Intent intent;

    }

    /**
     * Pairs a numeric id and a display name with a package name or prefix for each listed map app.
     */
    public enum PhoneMap {
        AMap(1, "高德地图", "com.autonavi.minimap"),
        BMap(2, "百度地图", "com.baidu.BaiduMap"),
        TMap(3, "腾讯地图", "com.tencent"),
        GMap(2, "GoogleMap", "com.google");

        private int id;
        private String name;
        private String packageName;


        private PhoneMap(int id, String name, String packageName) {
            this.id = id;
            this.name = name;
            this.packageName = packageName;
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
}
