/*
 * Wraps a map view held by the base class and forwards marker, polygon, circle, line, camera,
 * style, listener and route calls to it. Nearly every method first checks that mapView is
 * non-null; when it is null the call does nothing or returns a fixed fallback (null, the marker
 * passed in, 0, zoom 3 or zoom 10) instead of failing. The addMarkers, panInView and
 * panPolygonInView overloads narrow down to one full call each, filling in defaults on the way.
 * onDriveClick is the one method that computes anything itself: it splits a point list into start,
 * end and waypoints, keeps them in instance fields and then starts a route search.
 */
package com.calterio.widget.map.view;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.util.AttributeSet;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.calterio.widget.map.model.BaseMarker;
import com.calterio.widget.map.model.LatLng;

import app.map.DataListener;
import app.map.MapConfig;
import app.map.MapOverlay;
import app.map.MapSettings;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import listener.BoundsCallback;
import listener.CameraPositionChangeListener;
import listener.MapReadyListener;
import listener.MapTouchListener;
import listener.MyLocationChangeListener;
import listener.SnapshotListener;

import adapter.InfoWindowAdapter;

/**
 * 对地图的各种操作，包括有关地图的基本绘制、覆盖物的绘制以及对地图的基本操作
 */
public class GAMapView extends BaseMapView {
    /**
     * Waypoints between the first and last point of the latest onDriveClick list; the same list
     * object is cleared, refilled and handed to searchRoute on every call.
     */
    private List<LatLonPoint> centerPoint = new ArrayList<>();
    /**
     * Start and end coordinates of the latest onDriveClick list, reset to 0.0 before each fill;
     * only onDriveClick reads or writes these four fields.
     */
    private double sLatitude;
    private double eLatitude;
    private double sLongitude;
    private double eLongitude;

    public GAMapView(Context context) {
        super(context);
    }

    public GAMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GAMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 绘制单个marker
     */
    public void drawPoint(BaseMarker marker) {
        // Does nothing while no map view is attached.
        if (mapView != null) {
            mapView.drawPoint(marker);
        }
    }

    /**
     * Same null rule as drawPoint(marker), but routes to drawPointWithOption so the adapter goes
     * along with the marker.
     */
    public void drawPoint(BaseMarker marker, InfoWindowAdapter adapter) {
        if (mapView != null) {
            mapView.drawPointWithOption(marker, adapter);
        }
    }

    /**
     * 添加单个marker
     */
    public BaseMarker addMarker(BaseMarker marker, InfoWindowAdapter adapter, float heightPercent) {
        // A null marker gives null at once; with no map view the marker comes back as passed,
        // otherwise the result is whatever the map view's addMarker returns.
        if (marker == null) {
            return null;
        }
        if (mapView != null) {
            return mapView.addMarker(marker, adapter, heightPercent);
        }
        return marker;
    }

    /**
     * Same null and no-map-view rules as the three-argument form, with the update flag passed
     * through unchanged.
     */
    public BaseMarker addMarker(BaseMarker marker, InfoWindowAdapter adapter, float heightPercent, boolean update) {
        if (marker == null) {
            return null;
        }
        if (mapView != null) {
            return mapView.addMarker(marker, adapter, heightPercent, update);
        }
        return marker;
    }


    /**
     * 绘制多个marker
     */
    public List<? extends BaseMarker> addMarkers(List<? extends BaseMarker> coordinates, InfoWindowAdapter adapter, boolean keepCurrentShown, int heightPercent) {
        // Defaults here are no clustering with min count and radius 0; the next overload then adds
        // -1 for offsetY and both paddings.
        return addMarkers(coordinates, adapter, keepCurrentShown, heightPercent, false, 0, 0);
    }

    public List<? extends BaseMarker> addMarkers(List<? extends BaseMarker> coordinates, InfoWindowAdapter adapter, boolean keepCurrentShown, int heightPercent, boolean useCluster, int clusterMinCount, int clusterRadius) {
        return addMarkers(coordinates, adapter, keepCurrentShown, heightPercent, useCluster, clusterMinCount, clusterRadius, -1, -1, -1);
    }

    public List<? extends BaseMarker> addMarkers(List<? extends BaseMarker> coordinates, InfoWindowAdapter adapter, boolean keepCurrentShown, int heightPercent, int offsetY) {
        // No clustering; only offsetY is given, so both paddings stay -1.
        return addMarkers(coordinates, adapter, keepCurrentShown, heightPercent, false, 0, 0, offsetY, -1, -1);
    }

    public List<? extends BaseMarker> addMarkers(List<? extends BaseMarker> coordinates, InfoWindowAdapter adapter, boolean keepCurrentShown, int heightPercent, int offsetY, int visiblePadding, int visiblePaddingY) {
        return addMarkers(coordinates, adapter, keepCurrentShown, heightPercent, false, 0, 0, offsetY, visiblePadding, visiblePaddingY);
    }

    public List<? extends BaseMarker> addMarkers(List<? extends BaseMarker> coordinates, InfoWindowAdapter adapter, boolean keepCurrentShown, int heightPercent, boolean useCluster, int clusterMinCount, int clusterRadius, int offsetY, int visiblePadding, int visiblePaddingY) {
        // Both the marker anchor and the info window anchor default to MIDDLE, whose value is
        // 0.5f.
        return addMarkers(coordinates, adapter, keepCurrentShown, heightPercent, useCluster, clusterMinCount, clusterRadius, offsetY, visiblePadding, visiblePaddingY, MarkerAnchor.MIDDLE, MarkerAnchor.MIDDLE);
    }

    public List<? extends BaseMarker> addMarkers(List<? extends BaseMarker> coordinates, InfoWindowAdapter adapter, boolean keepCurrentShown, int heightPercent, boolean useCluster, int clusterMinCount, int clusterRadius, int offsetY, int visiblePadding, int visiblePaddingY, MarkerAnchor mapAnchor, MarkerAnchor infoWindowAnchor) {
        // Stays null, and is returned as null, when the list is null or empty or there is no map
        // view, so a null result alone does not say which case occurred.
        List<? extends BaseMarker> models = null;
        if (coordinates != null && coordinates.size() != 0) {
            if (mapView != null) {
                models = mapView.addMarkers(coordinates, adapter, keepCurrentShown, heightPercent, useCluster, clusterMinCount, clusterRadius, offsetY, visiblePadding, visiblePaddingY, mapAnchor, infoWindowAnchor);
            }
        }
        return models;
    }

    /**
     * 移除单个marker
     */
    public void removeMarker(BaseMarker marker) {
        if (mapView != null) {
            mapView.removeMarker(marker);
        }
    }

    public boolean isGoogleMap() {
        // True only when the Google style value equals the current style by equals; isBaiduMap
        // does the same check for Baidu.
        return MapStyle.GOOGLE.getStyle().equals(getMapStyle());
    }

    public boolean isBaiduMap() {
        return MapStyle.BAIDU.getStyle().equals(getMapStyle());
    }

    /**
     * 绘制多边形
     */
    public void addPolygon(List<? extends BaseMarker> polygonPoints, List<? extends MapOverlay> innerHoles, InfoWindowAdapter adapter, boolean needMove, int polygonLineHexColor, int polygonFillHexColor, int widthPx, int heightPercent) {
        if (mapView != null) {
            mapView.addPolygon(polygonPoints, innerHoles, adapter, needMove, polygonLineHexColor, polygonFillHexColor, widthPx, heightPercent);
        }
    }

    public void addPolygonAndMarkers(List<? extends BaseMarker> polygonPoints, List<? extends MapOverlay> innerHoles, InfoWindowAdapter adapter, boolean needMove, int polygonLineHexColor, int polygonFillHexColor, int widthPx, int heightPercent) {
        if (mapView != null) {
            // Takes the same arguments as addPolygon but calls the map view's addPolygonAndMarkers
            // instead.
            mapView.addPolygonAndMarkers(polygonPoints, innerHoles, adapter, needMove, polygonLineHexColor, polygonFillHexColor, widthPx, heightPercent);
        }
    }

    /**
     * 设置地图样式
     */
    public void setMapStyle(int mapStyle) {
        if (mapView != null) {
            mapView.setMapStyle(mapStyle);
        }
    }

    /**
     * The bounds arrive only through the callback; with no map view the callback is never invoked.
     */
    public void getVisibleBounds(DataListener callback) {
        if (mapView != null) {
            mapView.getVisibleBounds(callback);
        }
    }

    public void panInView(int leftPadding) {
        // Passes the value as the first argument of the four-argument form and -1 for min zoom,
        // max zoom and bottom padding.
        panInView(leftPadding, -1, -1, -1);
    }

    /**
     * 设置定位是否可见
     */
    public void setMyLocationEnable(boolean locationEnable) {
        if (mapView != null) {
            mapView.setMyLocationEnable(locationEnable);
        }
    }

    /**
     * 获取定位是否可见
     */
    public boolean isMyLocationEnable() {
        // False whenever there is no map view, whatever was set before.
        return mapView != null && mapView.isMyLocationEnable();
    }


    public void setCustomMapStyleWithByte(boolean enable, byte[] styleData, byte[] styleExtraData, byte[] textureFile) {
        if (mapView != null) {
            mapView.setCustomMapStyleWithByte(enable, styleData, styleExtraData, textureFile);
        }
    }

    public void setCustomMapStyleWithPath(boolean enable, String path, String extra, String texturePath) {
        if (mapView != null) {
            mapView.setCustomMapStyleWithPath(enable, path, extra, texturePath);
        }
    }

    public void setCustomMapStyleByID(boolean enable, String styleId) {
        if (mapView != null) {
            mapView.setCustomMapStyleByID(enable, styleId);
        }
    }

    public void panInView(int rightPadding, int minZoom, int maxZoom, int bottomPadding) {
        if (mapView != null) {
            mapView.panInView(rightPadding, minZoom, maxZoom, bottomPadding);
        }
    }

    public void panInView(List<? extends BaseMarker> list, int padding, int bottomPadding, int offsetY, int width) {
        if (mapView != null) {
            // Delegates to panInViewList, the list-based call on the map view.
            mapView.panInViewList(list, padding, bottomPadding, offsetY, width);
        }
    }

    public void panPolygonInView(int polygonLineHexColor, int polygonFillHexColor, List<? extends MapOverlay> innerHoles) {
        // Uses -1 for both padding and bottom padding.
        panPolygonInView(polygonLineHexColor, polygonFillHexColor, innerHoles, -1, -1);
    }

    public void panPolygonInView(int polygonLineHexColor, int polygonFillHexColor, List<? extends MapOverlay> innerHoles, int padding, int bottomPadding) {
        if (mapView != null) {
            mapView.panPolygonInView(polygonLineHexColor, polygonFillHexColor, innerHoles, padding, bottomPadding);
        }
    }

    /**
     * An int zoom selects this overload and a float zoom the one further down; each forwards to
     * the matching map view method.
     */
    public void moveCamera(double latitude, double longitude, int zoom) {
        if (mapView != null) {
            mapView.moveCamera(latitude, longitude, zoom);
        }
    }

    /**
     * move map
     */
    public void moveCameraWithCallback(double lat, double lng, int zoom, BoundsCallback cb) {
        // The callback is reached only through the map view, so with none it is never called.
        if (mapView != null) {
            mapView.moveCameraWithCallback(lat, lng, zoom, cb);
        }
    }

    /**
     * 绘制圆形
     */
    public void addCircle(BaseMarker point, MapConfig mapOption) {
        if (mapView != null) {
            mapView.addCircle(point, mapOption);
        }
    }

    /**
     * 绘制多边形线
     */
    public MapSettings addPolygonLine(List<BaseMarker> baiduPointLatLng, MapSettings.Key key) {
        // Returns the map view's MapSettings, or null when there is no map view.
        if (mapView != null) {
            return mapView.addPolygonLine(baiduPointLatLng, key);
        }
        return null;
    }

    /**
     * Null when there is no map view; toScreenLocation below returns a null Point in the same
     * case.
     */
    public LatLng fromScreenLocation(Point point) {
        LatLng latLng = null;
        if (mapView != null) {
            latLng = mapView.fromScreenLocation(point);
        }
        return latLng;
    }

    public Point toScreenLocation(double lat, double lng) {
        Point point = null;
        if (mapView != null) {
            point = mapView.toScreenLocation(lat, lng);
        }
        return point;
    }

    public void scrollMapBy(int xPix, int yPix) {
        if (mapView != null) {
            mapView.scrollMapBy(xPix, yPix);
        }
    }

    /**
     * 计算两点之间的距离
     */
    public double calculateDistance(LatLng startPoint, LatLng endPoint) {
        // Falls back to 0 with no map view, so a zero result can also mean nothing was measured.
        return mapView != null ? mapView.calculateDistance(startPoint, endPoint) : 0;
    }

    public double calculateDistance(float zoom, int screenWidth, double endLongitude, double screenDistanceKM) {
        // This overload falls back to 0 as well.
        return mapView != null ? mapView.calculateDistance(zoom, screenWidth, endLongitude, screenDistanceKM) : 0;
    }

    public void setPointToCenter(int x, int y) {
        if (mapView != null) {
            mapView.setPointToCenter(x, y);
        }
    }

    /**
     * 获取合适的缩放级别
     */
    public float calculateZoomLevel(int offset, double startLatitude, double startLongitude, double distanceKM) {
        // Falls back to zoom 3 with no map view, while getZoomLevel falls back to 10.
        return mapView != null ? mapView.calculateZoomLevel(offset, startLatitude, startLongitude, distanceKM) : 3f;
    }

    /**
     * 设置地图显示成Padding，百度地图不处理
     */
    public void setMapPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Padding is skipped when the style matches the Baidu style, as well as when there is no
        // map view.
        if (mapView != null && getMapStyle() != MapStyle.BAIDU.getStyle()) {
            mapView.setMapPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * 截取当前地图屏幕
     */
    public void snapShotMap(SnapshotListener snapshotListener) {
        if (mapView != null) {
            // The listener is never called when there is no map view.
            mapView.snapShotMap(snapshotListener);
        }
    }

    /**
     * 对marker的图片进行更新
     */
    public void updateMarkerIcon(BaseMarker baseMarker) {
        if (mapView != null) {
            mapView.updateMarkerIcon(baseMarker);
        }
    }

    /**
     * 获取当前地图缩放级别
     */
    public float getZoomLevel() {
        // Returns 10f when there is no map view.
        return mapView != null ? mapView.getZoomLevel() : 10f;
    }

    /**
     * 经纬度移动相机
     */
    public void moveCamera(double lat, double lng, float zoom) {
        if (mapView != null) {
            mapView.moveCamera(lat, lng, zoom);
        }
    }

    public void moveCamera(double lat, double lng, float zoom, int duration) {
        if (mapView != null) {
            // The duration is forwarded unchanged alongside position and zoom.
            mapView.moveCamera(lat, lng, zoom, duration);
        }
    }

    public void moveCamera(double lat, double lng) {
        if (mapView != null) {
            mapView.moveCamera(lat, lng);
        }
    }

    public void moveCamera(List<BaseMarker> markers, int offsetY, int topPadding, BoundsCallback callback) {
        if (mapView != null) {
            // Delegates to moveCameraWithCallbackList; with no map view the callback is never
            // called.
            mapView.moveCameraWithCallbackList(markers, offsetY, topPadding, callback);
        }
    }

    /**
     * 添加交通线路
     */
    public void onDriveClick(int mode, List<? extends BaseMarker> polyPoint) {
        // Runs only when ListUtils.isNotEmpty accepts the list and a map view exists. The loop
        // takes index 0 as start, the last index as end and every index in between as a waypoint.
        // Example: for points A, B, C, D the start is A, the end is D and the waypoints are B and
        // C; for a single point A, index 0 is both first and last, so start and end are both A and
        // there are no waypoints.
        if (mapView != null && ListUtils.isNotEmpty(polyPoint)) {
            // Clearing and zeroing first keeps waypoints and coordinates from an earlier call out
            // of this search.
            centerPoint.clear();
            sLatitude = 0.0;
            eLatitude = 0.0;
            sLongitude = 0.0;
            eLongitude = 0.0;
            for (int i = 0; i < polyPoint.size(); i++) {
                if (i == 0) {
                    sLatitude = polyPoint.get(i).getLatitude();
                    sLongitude = polyPoint.get(i).getLongitude();
                }
                // Checked before the waypoint branch so the last point never becomes a waypoint;
                // the else-if keeps index 0 out as well.
                if (i == polyPoint.size() - 1) {
                    eLatitude = polyPoint.get(polyPoint.size() - 1).getLatitude();
                    eLongitude = polyPoint.get(polyPoint.size() - 1).getLongitude();
                } else if (i != 0) {
                    centerPoint.add(new LatLonPoint(polyPoint.get(i).getLatitude(),
                            polyPoint.get(i).getLongitude()));
                }
            }
            LatLonPoint startPoint = new LatLonPoint(sLatitude, sLongitude);

            LatLonPoint endPoint = new LatLonPoint(eLatitude, eLongitude);

            // Start and end are paired into the AMap route search FromAndTo.
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

            // mode is passed as the strategy and 0 as the door argument; the full point list goes
            // along with the waypoints.
            mapView.searchRoute(mode, 0, fromAndTo, centerPoint,
                    polyPoint);
        }
    }

    /**
     * Listeners are registered only on an attached map view; one set while mapView is null is
     * dropped, not kept for later.
     */
    public void setOnCameraPositionChangeListener(final CameraPositionChangeListener listener) {
        if (mapView != null) {
            mapView.setOnCameraPositionChangeListener(listener);
        }
    }

    public void setOnGAMapReadyListener(MapReadyListener listener) {
        if (mapView != null) {
            mapView.setOnGAMapReadyListener(listener);
        }
    }

    public void setOnGAMapTouchListener(MapTouchListener listener) {
        if (mapView != null) {
            mapView.setOnGAMapTouchListener(listener);
        }
    }

    public void setOnGAMyLocationChangeListener(MyLocationChangeListener listener) {
        if (mapView != null) {
            mapView.setOnGAMyLocationChangeListener(listener);
        }
    }

    /**
     * Null when there is no map view.
     */
    public Location getMyLocation(Context context) {
        return mapView != null ? mapView.getMyLocation(context) : null;
    }

    public void setLocationStyle(boolean enable, int locationResourceId) {
        if (mapView != null) {
            mapView.setLocationStyle(enable, locationResourceId);
        }
    }

    public void zoomTo(float zoomLevel) {
        if (mapView != null) {
            mapView.zoomTo(zoomLevel);
        }
    }

}
