/*
 * Declares the operations a map implementation must supply: lifecycle hooks, marker, polygon,
 * circle and line drawing, camera moves and bounds fitting, coordinate conversion and distance
 * math, styling, clustering, route search, snapshots and listener registration. GAMapView's calls
 * on its mapView match these signatures, sometimes under other method names such as panInViewList
 * and moveCameraWithCallbackList. Some results, such as visible bounds, snapshots and camera moves
 * with a callback, come back through listener or callback parameters instead of return values.
 */
package com.calterio.widget.map.view;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.calterio.widget.map.model.BaseMarker;
import com.calterio.widget.map.model.GAMapOption;
import com.calterio.widget.map.model.LatLng;

import app.map.DataListener;
import app.map.MapConfig;
import app.map.MapOverlay;
import app.map.MapSettings;

import java.util.List;

import cluster.ClusterConfig;

import adapter.InfoWindowAdapter;

import listener.BoundsCallback;
import listener.CameraPositionChangeListener;
import listener.InfoWindowClickListener;
import listener.MapClickListener;
import listener.MapLongClickListener;
import listener.MapReadyListener;
import listener.MapTouchListener;
import listener.MarkerClickListener;
import listener.MarkerRouterFinishListener;
import listener.MyLocationButtonClickListener;
import listener.MyLocationChangeListener;
import listener.SnapshotListener;

/**
 * 基础地图 基类
 * 地图相关的设置
 */
public interface MapController {

    void onLowMemory2();

    void onResume2();

    void onPause2();

    void onDestroy2();

    void onSaveInstanceState2(final Bundle outState);

    void onCreate2(final Bundle savedInstanceState);

    void drawPoint(BaseMarker baseMarker);

    void drawPointWithOption(BaseMarker baseMarker, InfoWindowAdapter adapter);

    void setOnGAMapReadyListener(final MapReadyListener listener);

    void setOnGAMapClickListener(final MapClickListener listener);


    void setOnGAInfoWindowClickListener(final InfoWindowClickListener listener);


    void setOnGAMapTouchListener(final MapTouchListener listener);

    void setOnGAMapLongClickListener(final MapLongClickListener listener);


    void setOnGAMarkerClickListener(final MarkerClickListener listener);

    void setMapStyle(int mapStyle);

    /**
     * The bounds are handed to the DataListener, since the method itself returns nothing.
     */
    void getVisibleBounds(final DataListener dataListener);

    /**
     * GAMapView's one-argument panInView passes its value here as padding, with -1 for min zoom,
     * max zoom and bottom padding.
     */
    void panInView(int padding, int minZoom, int maxZoom, int bottomPadding);

    void panPolygonInView(int polygonLineHexColor, int polygonFillHexColor, final List<? extends MapOverlay> innerHoles, int padding, int bottomPadding);

    void setMyLocationEnable(final boolean locationEnable);

    boolean isMyLocationEnable();

    void setCustomMapStyleWithByte(final boolean enable, byte[] styleData, byte[] styleExtraData, byte[] textureFile);

    void setCustomMapStyleWithPath(final boolean enable, String path, String extra, String texturePath);

    void setCustomMapStyleByID(final boolean enable, final String id);

    void moveCamera(double lat, double lng, int zoom);

    void moveCameraWithCallback(double lat, double lng, int zoom, BoundsCallback cb);

    void addCircle(BaseMarker baseMarker, MapConfig mapOption);

    MapSettings addPolygonLine(List<BaseMarker> polygonPoints, MapSettings.Key polygonKey);

    LatLng fromScreenLocation(Point screenPoint);

    Point toScreenLocation(double lat, double lng);

    void scrollMapBy(int xPixel, int yPixel);

    double calculateDistance(LatLng beginLatLng, LatLng endLatLng);

    double calculateDistance(final float zoom, int screenWidth, double endLongitude, double screenDistanceKM);

    void setPointToCenter(int x, int y);

    /**
     * GAMapView passes offset, start latitude, start longitude and distance in kilometres, in this
     * order, and uses 3 as its own fallback when no implementation is present.
     */
    float calculateZoomLevel(int screenWidth, double endLatitude, double endLongitude, double screenDistanceKM);

    /**
     * GAMapView passes left, top, right and bottom padding in this order, and does not call this
     * for the Baidu style.
     */
    void setMapPadding(int widthPadding, int heightPadding, int bottomPadding, int topPadding);

    void updateMarkerIcon(BaseMarker baseMarker);

    float getZoomLevel();

    void setOnCameraPositionChangeListener(final CameraPositionChangeListener listener);

    void moveCamera(double responseLat, double responseLng, float zoom);

    void moveCamera(double lat, double lng, float zoom, int duration);

    void moveCamera(double lat, double lng);

    Location getMyLocation(Context context);

    void setLocationStyle(boolean enable, int locationResourceId);

    /**
     * The colour and width of the route line searchRoute draws (BaseMapView.setRouteLineOption).
     */
    void setZoomAnimated(int lineWidth, float lineAlpha);

    GAMapOption getGAMapOption();

    void setGAMapOption(GAMapOption option);

    /**
     * GAMapView passes its heightPercent argument as roadcastRadius and returns the marker this
     * yields.
     */
    BaseMarker addMarker(BaseMarker baseMarker, InfoWindowAdapter adapter, float roadcastRadius);

    BaseMarker addMarker(BaseMarker baseMarker, InfoWindowAdapter adapter, float roadcastRadius, boolean update);

    /**
     * GAMapView passes keepCurrentShown as flag, heightPercent as updateFocus, visiblePadding as
     * bottomPadding and visiblePaddingY as topPadding, and never calls this with a null or empty
     * list.
     */
    List<? extends BaseMarker> addMarkers(List<? extends BaseMarker> coordinate, InfoWindowAdapter adapter, boolean flag, int updateFocus, boolean useCluster, int clusterMinCount, int clusterRadius, int offsetY, int bottomPadding, int topPadding, MarkerAnchor mapAnchor, MarkerAnchor infoWindowAnchor);

    boolean isMarkerShown(BaseMarker baseMarker);

    void removeMarker(BaseMarker baseMarker);

    void removeMarkerOverlay(BaseMarker baseMarker);

    void selectMarker(BaseMarker baseMarker);

    void clear();

    void addPolygon(List<? extends BaseMarker> polygonPoints, List<? extends MapOverlay> innerHoles, InfoWindowAdapter adapter, boolean needMove, int polygonLineHexColor, int polygonFillHexColor, int widthPx, int heightPercent);

    void addPolygonAndMarkers(List<? extends BaseMarker> polygonPoints, List<? extends MapOverlay> innerHoles, InfoWindowAdapter adapter, boolean needMove, int polygonLineHexColor, int polygonFillHexColor, int widthPx, int heightPercent);

    /**
     * GAMapView's list-based panInView lands here with its padding, bottom padding, offset and
     * width in the same order.
     */
    void panInViewList(List<? extends BaseMarker> list, int i, int bottomPadding, int offsetY, int width);

    /**
     * Reached from GAMapView's moveCamera overload that takes a marker list.
     */
    void moveCameraWithCallbackList(List<BaseMarker> markersOverLay, int offsetY, int topPadding, BoundsCallback callback);

    /**
     * GAMapView passes its mode as strategy, 0 as door, the inner points of its list as
     * centerPoint and the whole list as polyPoints.
     */
    void searchRoute(int strategy, int door, RouteSearch.FromAndTo fromAndTo, List<LatLonPoint> centerPoint, List<? extends BaseMarker> polyPoints);

    void setOnGAMyLocationChangeListener(final MyLocationChangeListener listener);

    void setUseCluster(boolean useCluster);

    void setOnGAMarkerRouterFinishListener(final MarkerRouterFinishListener listener);

    void zoomTo(final float zoomLevel);

    void setClusterConfig(ClusterConfig config);

    void setOnMyLocationButtonClickListener(final MyLocationButtonClickListener listener);

    void snapShotMap(final SnapshotListener listener);

}
