/*
 * Draws one AMap driving route as a polyline from a route search result, optionally coloured by
 * traffic, and removes it again. addToMap walks the route's steps, collecting every step point
 * between the start and end points along with the traffic sections, then shows either a
 * traffic-coloured line built from those sections or a single-colour line built from the step
 * points. Colour comes from getDriveColor and width from mWidth unless custom values were given to
 * the constructor. Static helpers measure straight-line distance between coordinates and
 * interpolate along a segment.
 */
package com.calterio.widget.map.utils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.calterio.widget.map.model.BaseMarker;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层类。
 * Driving route layer class.
 */
public class DriveRouteOverlay extends BaseRouteOverlay {
    private DrivePath drivePath;
    private List<LatLonPoint> throughPointList;
    private List<LatLng> mLatLngsOfPath;
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();
    private List<? extends BaseMarker> markList = new ArrayList<BaseMarker>();
    /**
     * Remembered so that markers added later start with the last visibility chosen.
     */
    private boolean throughPointMarkerVisible = true;
    private Context mContext;
    private boolean isColorfulline = true;
    /**
     * Default 18; a width of 0 makes addToMap return before drawing. The traffic-coloured line
     * always uses this width, even when a custom width was passed.
     */
    private float mWidth = 18;
    // ---------------------路况纹理------------------------------
    private BitmapDescriptor smoothTraffic;
    private BitmapDescriptor slowTraffic;
    private BitmapDescriptor jamTraffic;
    private BitmapDescriptor veryJamTraffic;
    private BitmapDescriptor unknownTraffic;

    private List<TMC> tmcs;

    private BitmapDescriptor defaultRoute;
    private PolylineOptions mPolylineOptions;
    private PolylineOptions mPolylineOptionscolor;

    public DriveRouteOverlay(Context context, AMap amap, DrivePath path,
                             LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPointList, List<? extends BaseMarker> markList) {
        super(context);
        mContext = context;
        mAMap = amap;
        drivePath = path;
        // start and end must be non-null, since convertToLatLng reads them at once.
        startPoint = convertToLatLng(start);
        endPoint = convertToLatLng(end);
        this.throughPointList = throughPointList;
        this.markList = markList;
        initBitmapDescriptor();
    }



    /**
     * -1 means no custom value; because -1 is also opaque white, that colour cannot be chosen as a
     * custom colour.
     */
    private int customRouteColor = -1;
    private float customRouteWidth = -1;

    public DriveRouteOverlay(Context context, AMap amap, DrivePath path,
                             LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPointList, List<? extends BaseMarker> markList, int color, float width) {
        super(context);
        mContext = context;
        mAMap = amap;
        drivePath = path;
        startPoint = convertToLatLng(start);
        endPoint = convertToLatLng(end);
        this.throughPointList = throughPointList;
        this.markList = markList;
        this.customRouteColor = color;
        this.customRouteWidth = width;
        initBitmapDescriptor();
    }

    private void initBitmapDescriptor() {
    }

    /**
     * 添加驾车路线添加到地图上显示。
     * add driving route to the map display.
     *
     *
     */
    public void addToMap() {
        // Runs before the early returns, so colour and width are re-read on each call and a second
        // call starts from a fresh builder.
        initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            if(mWidth == 0 ||  drivePath==null ) {
                return;
            }
            mLatLngsOfPath = new ArrayList<LatLng>();
            tmcs = new ArrayList<TMC>();
            // Every step point goes into the plain line between startPoint and endPoint, while
            // each step's traffic sections are gathered into tmcs for the coloured line.
            List<DriveStep> drivePaths = drivePath.getSteps();
            mPolylineOptions.add(startPoint);
            for (int i = 0; i < drivePaths.size(); i++) {
                DriveStep step = drivePaths.get(i);
                List<LatLonPoint> latlonPoints = step.getPolyline();
                List<TMC> tmcss = step.getTMCs();
                tmcs.addAll(tmcss);
                for(LatLonPoint latlonpoint : latlonPoints) {
                    mPolylineOptions.add(convertToLatLng(latlonpoint));
                    mLatLngsOfPath.add(convertToLatLng(latlonpoint));
                }
            }
            mPolylineOptions.add(endPoint);
            // Start and end markers held by the superclass are removed; this method adds no
            // replacements.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            // Traffic colouring is used only when it is enabled and at least one section came
            // back.
            if (isColorfulline&&tmcs.size()>0) {
                colorWayUpdate(tmcs);
                showcolorPolyline();
            }else {
                showPolyline();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加行车路线结点图标到地图上显示。
     * add the node icon of the driving route to the map display.
     */
    private void addDrivingStationMarkers(DriveStep drivestep, LatLng point) {
        // The icon is centred on the point; the title puts the step's action and road on two lines
        // and the snippet holds the step instruction.
        addStationMarker(new MarkerOptions()
                .position(point)
                .title("方向:" + drivestep.getAction() + "\n" + "道路:" + drivestep.getRoad())
                .snippet(drivestep.getInstruction())
                .visible(nodeIconVisible)
                .anchor(0.5f, 0.5f)
                .icon(getDriveBitmapDescriptor()));
    }

    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 计算两个经纬度之间的直线距离
     */
    public static int calculateDistance(LatLng latLng1, LatLng latLng2) {
        // The four-double overload takes longitude before latitude.
        return calculateDistance(
                latLng1.longitude,
                latLng1.latitude,
                latLng2.longitude,
                latLng2.latitude);
    }

    /**
     * 计算两个经纬度之间的直线距离
     */
    public static int calculateDistance(double lng1, double lat1, double lng2,
                                        double lat2) {

        // Degrees are turned into radians, and each point becomes a unit-sphere vector; the
        // difference of the two vectors gives the chord length.
        double lngRad1 = lng1 * 0.01745329251994329;
        double latRad1 = lat1 * 0.01745329251994329;
        double lngRad2 = lng2 * 0.01745329251994329;
        double latRad2 = lat2 * 0.01745329251994329;

        double sinLng1 = Math.sin(lngRad1);
        double sinLat1 = Math.sin(latRad1);
        double cosLng1 = Math.cos(lngRad1);
        double cosLat1 = Math.cos(latRad1);
        double sinLng2 = Math.sin(lngRad2);
        double sinLat2 = Math.sin(latRad2);
        double cosLng2 = Math.cos(lngRad2);
        double cosLat2 = Math.cos(latRad2);

        // 两点在单位球面上的直角坐标之差
        double dx = cosLng1 * cosLat1 - cosLng2 * cosLat2;
        double dy = cosLat1 * sinLng1 - cosLat2 * sinLng2;
        double dz = sinLat1 - sinLat2;
        // 由弦长换算为球面距离（米）
        return (int) (Math.asin(Math.sqrt(dx * dx + dy * dy + dz * dz) / 2.0) * 1.27420015798544E07);
    }

    /**
     * 给定路线上的两个相邻点和间距，计算两点之间指定间距的点
     */
    public static LatLng getPointForDis(LatLng point1, LatLng point2, double interval) {
        // Interpolates latitude and longitude linearly: points 100 m apart with interval 25 give
        // ratio 0.25, a quarter of the way, and an interval beyond the distance lands past point2.
        // Points less than 1 m apart give a distance of 0, and the coordinates come out infinite
        // or NaN.
        double distance = calculateDistance(point1, point2);
        double ratio = interval / distance;
        double x = point1.latitude + ratio * (point2.latitude - point1.latitude);
        double y = point1.longitude + ratio * (point2.longitude - point1.longitude);
        return new LatLng(x, y);
    }

    /**
     * 自定义路线
     */
    private void initPolylineOptions() {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        int driveColor = getDriveColor();
        float routeWidth = getRouteWidth();
        int color = customRouteColor != -1 ? customRouteColor : driveColor;
        float width = customRouteWidth != -1 ? customRouteWidth : routeWidth;
        mPolylineOptions.color(color).width(width);

    }


    private void showPolyline() {
        addPolyLine(mPolylineOptions);

    }
    private void showcolorPolyline() {
        addPolyLine(mPolylineOptionscolor);

    }

    /**
     * 移除一段路线
     */
    @Override
    public void removeFromMap() {
        try {
            // Superclass drawing goes first; the through-point markers are then removed and the
            // list cleared, so a repeat call finds nothing left.
            super.removeFromMap();
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).remove();
                }
                throughPointMarkerList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setIsColorfulline(boolean iscolorfulline) {
        this.isColorfulline = iscolorfulline;
    }

    @Override
    public LatLngBounds getLatLngBounds() {
        // Bounds cover start, end and the through points only; intermediate route points can lie
        // outside them.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                b.include(new LatLng(throughPointList.get(i).getLatitude(),
                        throughPointList.get(i).getLongitude()));
            }
        }
        return b.build();
    }


    @Override
    public float getRouteWidth() {
        return mWidth;
    }

    public void setRouteWidth(float routeWidth) {
        this.mWidth = routeWidth;
    }

    /**
     * Builds the line from the traffic sections alone: startPoint, the first section's first
     * point, every point of every section, then endPoint. colorList gets the drive colour first,
     * each section's colour once per section point, then the drive colour again, so it always has
     * one entry fewer than latlngList; sections of 3 and 2 points give 8 points and 7 colours.
     */
    private void colorWayUpdate(List<TMC> tmcSection) {
        if (mAMap == null)
            return;
        if(tmcSection!=null&&tmcSection.size()>0){
            mPolylineOptionscolor = null;
            mPolylineOptionscolor = new PolylineOptions();
            mPolylineOptionscolor.width(getRouteWidth());
            List<Integer> colorList = new ArrayList<Integer>();
            List<BitmapDescriptor> customTextureList = new ArrayList<BitmapDescriptor>();
            List<Integer> textureIndexList = new ArrayList<Integer>();
            List<LatLng> latlngList = new ArrayList<LatLng>();
            latlngList.add(startPoint);
            // This point appears again in the loop, giving a zero-length first section segment.
            latlngList.add(convertToLatLng(tmcSection.get(0).getPolyline()
                    .get(0)));

            colorList.add(getDriveColor());


            customTextureList.add(defaultRoute);
            textureIndexList.add(0);

            textureIndexList.add(1);

            int step = 1;
            for (int fo = 0; fo < tmcSection.size(); fo++) {
                TMC tmcs = tmcSection.get(fo);
                int color = getcolor(tmcs.getStatus());

                BitmapDescriptor bd = getTrafficBitmapDescriptor(tmcs.getStatus());

                List<LatLonPoint> poi = tmcs.getPolyline();
                for (int la = 0; la < poi.size(); la++) {
                    LatLng latlng = convertToLatLng(poi.get(la));
                    latlngList.add(latlng);

                    colorList.add(color);

                    step++;

                    textureIndexList.add(step);

                    customTextureList.add(bd);
                }
            }
            latlngList.add(endPoint);
            colorList.add(getDriveColor());
            customTextureList.add(defaultRoute);

            textureIndexList.add(step + 1);

            mPolylineOptionscolor.addAll(latlngList);

            mPolylineOptionscolor
                    .colorValues(colorList);
        }
    }



    /**
     * Maps the four status names, from smooth to severe congestion, to green, yellow, red and dark
     * red; any other text falls back to light blue. A null status throws.
     */
    private int getcolor(String status) {
        if(status.equals("畅通")){
            return 0xFF00FF00;//绿色
        }else if(status.equals("缓行")){
            return  Color.YELLOW;//黄色
        }else if(status.equals("拥堵")){
            return Color.RED;//红色
        }else if (status.equals("严重拥堵")){

            return Color.parseColor("#990033");//深红色

        }else {
            return Color.parseColor("#537edc");//浅蓝色,不是前方四种状态的，归类为未知状态

        }
    }
    /**
     * Uses the same status matching as getcolor, returning the texture field for that level, or
     * defaultRoute for any other text.
     */
    private BitmapDescriptor getTrafficBitmapDescriptor(String status) {

        if(status.equals("畅通")){
            return smoothTraffic;
        }else if(status.equals("缓行")){
            return slowTraffic;
        }else if(status.equals("拥堵")){
            return jamTraffic;
        }else if (status.equals("严重拥堵")){

            return veryJamTraffic;
        }else {

            return defaultRoute;//把不是前方四种情况的，全部归类为未知状态
        }
    }
    public void setThroughPointIconVisibility(boolean visible) {
        try {
            // The flag is stored before the empty check, so markers added later use it even when
            // none exist yet.
            throughPointMarkerVisible = visible;
            if (throughPointMarkerList == null || throughPointMarkerList.size() <= 0) {
                return;
            }
            for (int i = 0; i < throughPointMarkerList.size(); i++) {
                Marker marker = throughPointMarkerList.get(i);
                marker.setVisible(visible);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * 添加途经点标记
     */
    private void addThroughPointMarker() {
        // Markers go at markList coordinates with the entry's bitmap as icon and are kept in
        // throughPointMarkerList, so visibility changes and removeFromMap reach them.
        if(ListUtils.isNotEmpty(markList)){
            for (int i=0;i<markList.size();i++){
                if(i!=0||i!=markList.size()-1){
                    throughPointMarkerList.add(mAMap.addMarker(new MarkerOptions()
                            .position(new LatLng(markList.get(i).getLatitude(),markList.get(i).getLongitude())).visible(throughPointMarkerVisible)
                            .icon(BitmapDescriptorFactory.fromBitmap(markList.get(i).getMarkerBitmap()))));
                }

            }
        }
    }
}
