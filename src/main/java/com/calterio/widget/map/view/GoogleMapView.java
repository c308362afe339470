/*
 * Android view that puts a Google Maps MapView behind the MapController interface, turning the
 * caller's BaseMarker and MapOverlay models into Google markers, polygons and polylines, and
 * forwarding camera, location and click calls. The host must call onCreate2 first: it creates the
 * id lookup maps and asks for the GoogleMap asynchronously, and until onMapReady stores it in map,
 * most methods do nothing. Listeners and options set before then are kept in fields and replayed
 * by applyPendingListeners once the map arrives. When clustering is on, addMarkers and the click
 * and camera listeners go through the ClusterManager instead of drawing markers directly. The host
 * also forwards the other lifecycle calls through the methods ending in 2.
 */
package com.calterio.widget.map.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.calterio.widget.map.model.BaseMarker;
import com.calterio.widget.map.model.GAMapOption;
import com.calterio.widget.map.utils.CollectionUtils;
import com.calterio.widget.map.utils.DeviceMapUtils;

import adapter.InfoWindowAdapter;

import cluster.ClusterConfig;
import cluster.ClusterManager;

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

import location.LocationCallback;
import location.LocationManager;

import app.map.DataListener;
import app.map.MapConfig;
import app.map.MapOverlay;
import app.map.MapSettings;
import overlay.OverlayStyle;
import app.map.PolylineStyle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements OnMapLoadedCallback so that initMap can register the view itself and onMapLoaded can
 * record when the first tiles have rendered.
 */
public class GoogleMapView extends MapView implements MapController, GoogleMap.OnMapLoadedCallback {

    /**
     * Maps a Google marker id to the caller's model, and is filled only by addMarkers and by the
     * markers paired with polygons in addPolygon. The direct click handler resolves clicks through
     * it, so markers drawn by drawPointWithOption or as polygon vertices have no entry here.
     */
    public Map<String, BaseMarker> baseMarkerById;
    /**
     * Google markers keyed by their id, and read by updateMarkerIcon(BaseMarker) through the
     * model's markerId; removeMarker and clear keep it in step with baseMarkerById.
     */
    public Map<String, Marker> markerById;
    /**
     * Written only by addPolygon and emptied by clear.
     */
    public Map<String, Polygon> polygonById;
    /**
     * Kept so onMapReady can notify a listener registered before the map existed.
     */
    public MapReadyListener mapReadyListener;
    /**
     * The callback the map hands to the custom LocationSource in getMyLocation; location fixes are
     * pushed into it to move the my-location dot.
     */
    public LocationSource.OnLocationChangedListener locationListener;

    /**
     * Reset to false by onCreate2 and set to true by onMapLoaded.
     */
    public boolean mapLoaded;
    public MarkerClickListener markerClickListener;
    public CameraPositionChangeListener cameraListener;
    /**
     * Stored even while map is null, so applyPendingListeners can apply the gesture settings
     * later.
     */
    public GAMapOption gaMapOption;
    /**
     * When true (and no polyline is asked for), addMarkers hands markers to clusterManager, and
     * the marker-click and camera listeners are attached through it.
     */
    public boolean useCluster;
    /**
     * Created lazily by setUseCluster(true) and kept afterwards, even if clustering is switched
     * off again.
     */
    public ClusterManager<BaseMarker> clusterManager;
    /**
     * 地图对象
     */
    public GoogleMap map;

    /**
     * The last list given to addMarkers or addPolygon; panInView frames this list, and clear does
     * not reset it.
     */
    public List<? extends BaseMarker> markers = null;

    /**
     * The constructors only pass through to MapView; no map is requested until onCreate2 runs
     * initMap.
     */
    public GoogleMapView(Context context) {
        super(context);
    }

    public GoogleMapView(Context context, GoogleMapOptions options) {
        super(context, options);
    }

    public GoogleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCustomMapStyleWithPath(boolean isEnable, String stylePath, String styleExtraPath, String poiStylePath) {

    }

    @Override
    public void setCustomMapStyleWithByte(boolean isEnable, byte[] styleOutByte, byte[] styleExtraByte, byte[] poiStyleByte) {

    }

    @Override
    public void setCustomMapStyleByID(boolean isEnable, String styleID) {

    }

    @Override
    public void setClusterConfig(ClusterConfig clusterConfig) {
    }

    @Override
    public void setLocationStyle(boolean show, int locStyle) {
    }

    public void setRotateAngle(int duration, float angle) {
    }

    public void setOverlayStyle(OverlayStyle overlayStyle) {
    }

    /**
     * Same as the four-argument form with showOverlay true, so the camera always animates to the
     * marker at the given zoom.
     */
    @Override
    public BaseMarker addMarker(BaseMarker marker, InfoWindowAdapter infoWindowAdapter, float zoom) {
        return addMarker(marker, infoWindowAdapter, zoom, true);
    }

    /**
     * Reuses addMarkers with a one-element list and no centering, polyline or count limit, then
     * animates the camera itself so it can apply the given zoom. The returned object is the input;
     * its markerId and Google marker are filled in only if the map was ready and clustering did
     * not take it.
     */
    @Override
    public BaseMarker addMarker(BaseMarker marker, InfoWindowAdapter infoWindowAdapter, float mapZoom, boolean showOverlay) {
        if (marker == null) {
            return null;
        }
        // Capacity 1, since the list only wraps this one marker.
        List<BaseMarker> markerList = new ArrayList<>(1);
        markerList.add(marker);
        // centerInView is false because framing a single point by bounds would ignore mapZoom; the
        // animateCamera below centres it instead.
        addMarkers(markerList, infoWindowAdapter, false, 0, false, 0, 0, -1, -1, -1, marker.getAnchor(),
                marker.getInfoAnchor());
        //设置地图中心
        if (map != null && showOverlay) {
            //实例化相机更新
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getLatitude(), marker.getLongitude()), mapZoom));
        }
        // Returned even when map is null and nothing was drawn.
        return marker;
    }

    /**
     * 加入多个Marker到地图中
     *
     * @param markerList     多个Marker
     * @param centerInView   是否在视野内
     * @param padding        边距
     * @param drawPolyLine   是否画连接线
     * @param polyLineColor  连接线颜色
     * @param polyLineWidth  连接线宽度
     * @param maxMarkerCount 参与视野计算的最多Marker数
     * @param mapWidth       地图宽度
     * @param mapHeight      地图高度
     * @return 已加入的Marker
     */
    @Override
    public List<? extends BaseMarker> addMarkers(List<? extends BaseMarker> markerList, InfoWindowAdapter infoWindow, boolean centerInView, int padding, boolean drawPolyLine, int polyLineColor, int polyLineWidth, int maxMarkerCount, int mapWidth, int mapHeight, MarkerAnchor anchor, MarkerAnchor anchor1) {
        // Null or empty input returns null, not an empty list, and leaves the markers field as it
        // was.
        if (markerList == null || markerList.size() == 0) {
            return null;
        }
        // Stored before the map check, so a later panInView frames this list even if nothing could
        // be drawn.
        markers = markerList;

        if (map != null) {
            LatLng latLng;
            Marker marker;
            MarkerOptions markerOption;
            // Built every time but only filled and added when drawPolyLine is set.
            PolylineOptions options = new PolylineOptions();
            // Clustering is used only without a polyline; with drawPolyLine true every marker is
            // drawn individually even if useCluster is on. The list is cast to
            // Collection<BaseMarker> so the cluster manager can take it.
            if (!drawPolyLine && useCluster) {
                clusterManager.addItems((Collection<BaseMarker>) markerList);
            } else {
                for (BaseMarker baseMarker : markerList) {
                    // Each marker gets its icon from applyMarkerIcon; if no live bitmap is found
                    // the options carry no icon and the map draws its default pin.
                    latLng = new LatLng(baseMarker.getLatitude(), baseMarker.getLongitude());
                    markerOption = new MarkerOptions().position(latLng);
                    applyMarkerIcon(baseMarker, markerOption);
                    marker = map.addMarker(markerOption);
                    // Linking the model to its Google marker lets selectMarker, removeMarker,
                    // isMarkerShown and updateMarkerIcon reach the drawn marker later.
                    baseMarker.setMarkerId(marker.getId());
                    baseMarker.setGoogleMarker(marker);
                    // Both maps are keyed by the same Google id, so the click handler and
                    // updateMarkerIcon resolve the same entry.
                    markerById.put(marker.getId(), marker);
                    baseMarkerById.put(marker.getId(), baseMarker);
                    // Points join the polyline in list order, so the line connects markers in the
                    // order the caller gave them.
                    if (drawPolyLine) {
                        options.add(latLng);
                    }
                }
                if (drawPolyLine) {
                    options = options.color(polyLineColor)
                            .width(polyLineWidth);
                    map.addPolyline(options);
                }
                // Sets the map back to the default info window rendering.
                map.setInfoWindowAdapter(null);
            }
        }
        // Runs even when map is null; panInViewList checks the map itself.
        if (centerInView) {
            panInView(padding, maxMarkerCount, mapWidth, mapHeight);
        }
        // A new list with the same marker objects, so changes to the returned list do not touch
        // the markers field.
        return new CopyOnWriteArrayList<>(markers);
    }

    @Override
    public void drawPoint(BaseMarker marker) {
        // Same as drawPointWithOption with no info window adapter.
        drawPointWithOption(marker, null);
    }

    @Override
    public void drawPointWithOption(BaseMarker marker, InfoWindowAdapter infoWindow) {
        // Draws one marker without recording it in markerById or baseMarkerById, so marker clicks
        // on it are not resolved to this model and updateMarkerIcon finds it only through the
        // model's Google marker in cluster mode.
        if (marker == null) {
            return;
        }
        LatLng latLng;
        Marker marker1;
        MarkerOptions markerOption;
        if (map != null) {
            latLng = new LatLng(marker.getLatitude(), marker.getLongitude());
            markerOption = new MarkerOptions().position(latLng);
            applyMarkerIcon(marker, markerOption);
            // Unlike addMarkers, a marker without a usable bitmap is skipped here rather than
            // drawn with the default pin.
            if (markerOption.getIcon() != null) {
                marker1 = map.addMarker(markerOption);
                marker.setMarkerId(marker1.getId());
                marker.setGoogleMarker(marker1);
            }
        }
    }

    /**
     * For each overlay that has markers, builds a closed ring of their positions, draws it as a
     * filled polygon only when isTransparent is true, and always draws it as an outline polyline.
     * The overlay's index is used as the stroke width and its base colour as the line colour.
     * Nothing is recorded in polygonById.
     */
    public void drawPolygonLines(List<? extends BaseMarker> markerList, List<? extends MapOverlay> polyOptionsMapOverlays, InfoWindowAdapter infoWindow, boolean centerInView, int padding, int maxMarkerCount, int mapWidth, int mapHeight) {
        if (map == null) {
            return;
        }
        MapOverlay mapOverlay;
        List<LatLng> polyOptionLatLngs;
        if (polyOptionsMapOverlays != null) {
            int size = polyOptionsMapOverlays.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    mapOverlay = polyOptionsMapOverlays.get(i);
                    ArrayList<BaseMarker> baseMarkers = mapOverlay.getMarkers();
                    if (CollectionUtils.isNotEmpty(baseMarkers)) {
                        polyOptionLatLngs = new ArrayList<>();
                        int latlngSize = baseMarkers.size();
                        BaseMarker baseMarker;
                        for (int j = 0; j < latlngSize; j++) {
                            baseMarker = baseMarkers.get(j);
                            polyOptionLatLngs.add(new LatLng(baseMarker.getLatitude(), baseMarker.getLongitude()));
                        }
                        // close the outline with the first point
                        baseMarker = baseMarkers.get(0);
                        // For points A, B, C the ring becomes A, B, C, A; a polyline does not
                        // close itself, so without this the outline would stop at C.
                        polyOptionLatLngs.add(new LatLng(baseMarker.getLatitude(), baseMarker.getLongitude()));
                        // The filled polygon uses the same ring plus the overlay's fill colour;
                        // the outline polyline below is added either way.
                        if (mapOverlay.isTransparent()) {
                            mapOverlay.setGooglePolygon(map.addPolygon(new PolygonOptions()
                                    .addAll(polyOptionLatLngs)
                                    .strokeWidth(mapOverlay.getIndex())
                                    .strokeColor(mapOverlay.getBaseColor())
                                    .fillColor(mapOverlay.getColor())));
                        }
                        // Stored on the overlay so the caller can reach the drawn line later.
                        mapOverlay.setGooglePolyline(map.addPolyline(new PolylineOptions()
                                .addAll(polyOptionLatLngs)
                                .width(mapOverlay.getIndex())
                                .color(mapOverlay.getBaseColor())));
                    }
                }
            }
        }
    }

    /**
     * Pairs overlay i with markerList.get(i): the overlay's own markers become polygon vertices,
     * and the paired marker is drawn on top and registered for clicks. With three overlays and two
     * markers, the third overlay gets no paired marker; markers past the overlay count are not
     * drawn.
     */
    @Override
    public void addPolygon(List<? extends BaseMarker> markerList, List<? extends MapOverlay> polyOptionsMapOverlays, InfoWindowAdapter infoWindow, boolean centerInView, int padding, int maxMarkerCount, int mapWidth, int mapHeight) {
        // Replaced even when map is null, as in addMarkers.
        markers = markerList;
        LatLng latLng;
        Marker marker;
        MarkerOptions markerOption;
        MapOverlay mapOverlay;

        if (polyOptionsMapOverlays != null) {
            int size = polyOptionsMapOverlays.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    mapOverlay = polyOptionsMapOverlays.get(i);
                    BaseMarker b;
                    // Index pairing: a missing or short markerList leaves b null, and that overlay
                    // is drawn without a paired marker.
                    if (markerList != null && markerList.size() > i) {
                        b = markerList.get(i);
                    } else {
                        b = null;
                    }

                    // Checked inside the loop, so with no map the loop passes over every overlay
                    // without drawing anything.
                    if (map != null) {
                        PolygonOptions options = new PolygonOptions();
                        // An overlay without markers gets no polygon, but its paired marker is
                        // still drawn below.
                        if (CollectionUtils.isNotEmpty(mapOverlay.getMarkers())) {
                            for (BaseMarker baseMarker : mapOverlay.getMarkers()) {
                                latLng = new LatLng(baseMarker.getLatitude(), baseMarker.getLongitude());
                                // A vertex gets its own marker only when it has a live
                                // markerBitmap; a vertex whose only image is in the bitmaps list
                                // adds a polygon point without a marker.
                                if (baseMarker.getMarkerBitmap() != null && !baseMarker.getMarkerBitmap().isRecycled()) {
                                    markerOption = new MarkerOptions().position(latLng);
                                    applyMarkerIcon(baseMarker, markerOption);
                                    if (markerOption.getIcon() != null) {
                                        marker = map.addMarker(markerOption);
                                        baseMarker.setMarkerId(marker.getId());
                                        baseMarker.setGoogleMarker(marker);
                                    }
                                }
                                // Every vertex joins the polygon whether or not a marker was drawn
                                // for it; the polygon closes itself, so the first point is not
                                // repeated as in drawPolygonLines.
                                options.add(latLng);
                            }
                            Polygon polygon = map.addPolygon(options.strokeColor(mapOverlay.getBaseColor())
                                    .strokeWidth(mapOverlay.getIndex())
                                    .fillColor(mapOverlay.getColor()));
                            mapOverlay.setGooglePolygon(polygon);
                            // Registered by its Google id; clear is the only place that empties
                            // this map.
                            polygonById.put(polygon.getId(), polygon);

                        }
                        // Only the paired marker goes into markerById and baseMarkerById, so it is
                        // the one whose clicks reach the marker-click listener.
                        if (b != null) {
                            latLng = new LatLng(b.getLatitude(), b.getLongitude());
                            markerOption = new MarkerOptions().position(latLng);
                            applyMarkerIcon(b, markerOption);
                            if (markerOption.getIcon() != null) {
                                marker = map.addMarker(markerOption);
                                b.setMarkerId(marker.getId());
                                b.setGoogleMarker(marker);
                                markerById.put(marker.getId(), marker);
                                baseMarkerById.put(marker.getId(), b);
                            }
                        }
                    }
                }
            }
        }
        // Resets the map to the default info window, as addMarkers does.
        if (map != null) {
            map.setInfoWindowAdapter(null);
        }
        // Frames the overlays' vertex points, not markerList.
        if (centerInView) {
            panPolygonInView(padding, maxMarkerCount, polyOptionsMapOverlays, mapWidth, mapHeight);
        }
    }

    /**
     * Uses the map's current projection, so the result changes as the camera moves; returns null
     * when the map is not ready.
     */
    @Override
    public Point toScreenLocation(double latitude, double longitude) {
        Point result = null;
        if (map != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            result = map.getProjection().toScreenLocation(latLng);
        }
        return result;
    }

    @Override
    public MapSettings addPolygonLine(List<BaseMarker> markers, MapSettings.Key key) {
        List<LatLng> polygons = new ArrayList<>();
        for (BaseMarker marker : markers) {
            polygons.add(new LatLng(marker.getLatitude(), marker.getLongitude()));
        }

        new PolylineOptions().jointType(JointType.ROUND)
                .addAll(polygons);
        throw null;
    }

    /**
     * Google's MapView needs the host's lifecycle calls; these methods pass them straight on to
     * MapView's own handlers.
     */
    @Override
    public void onSaveInstanceState2(Bundle savedInstanceState) {
        onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onLowMemory2() {
        onLowMemory();
    }

    @Override
    public void onDestroy2() {
        onDestroy();
    }

    @Override
    public void setPointToCenter(int x, int y) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Falls back to zoom 10 when the map is not ready yet.
     */
    @Override
    public float getZoomLevel() {
        if (map != null) {
            return map.getCameraPosition().zoom;
        }
        return 10;
    }
    /* 定位服务提供者  */


    @Override
    @SuppressLint("MissingPermission")
    public Location getMyLocation(final Context context) {
        // Replaces the map's location source with one that stores the listener the map passes to
        // activate, then enables the my-location layer, which activates that source. Each fix from
        // LocationManager is then pushed into that listener to move the dot. The method itself
        // always returns null; locations only arrive through the callback.
        if (map != null) {
            //设置定位源。
            map.setLocationSource(new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener listener) {
                    setLocationListener(GoogleMapView.this, listener);
                }

                @Override
                public void deactivate() {
                }
            });

            Toast.makeText(context, "开始定位...", Toast.LENGTH_SHORT).show();
            map.setMyLocationEnabled(true);
            LocationManager.getInstance().requestLocation(context, new LocationCallback() {
                @Override
                public void onLocationReceived(double latitude, double longitude, Location location) {
                    // Fixes that come before the map has activated the source, or with no Location
                    // object, are dropped.
                    if (location != null && getLocationListener(GoogleMapView.this) != null) {
                        getLocationListener(GoogleMapView.this).onLocationChanged(location);
                    }
                }

                @Override
                public void onLocationFailed() {

                }
            });
        }
        return null;
    }

    @Override
    public void selectMarker(BaseMarker marker) {
        // Shows the info window of the linked Google marker; a model that was never drawn, or was
        // removed, does nothing.
        if (marker != null) {
            Marker m = marker.getGoogleMarker();
            if (m != null) {
                m.showInfoWindow();
            }
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void setMyLocationEnable(boolean enable) {
        if (map != null) {
            map.setMyLocationEnabled(enable);
        }
    }

    @Override
    public boolean isMyLocationEnable() {
        if (map != null) {
            return map.isMyLocationEnabled();
        }
        return false;
    }

    /**
     * moveCamera without a duration jumps at once; the overloads with a duration animate over that
     * many milliseconds.
     */
    @Override
    public void moveCamera(double latitude, double longitude, float zoom) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
        }
    }

    @Override
    public void moveCamera(double latitude, double longitude) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        }
    }

    /**
     * Keeps the current zoom and animates only the centre.
     */
    @Override
    public void moveCamera(double latitude, double longitude, int duration) {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)), duration, null);
        }
    }

    @Override
    public void moveCameraWithCallback(double latitude, double longitude, int duration, BoundsCallback callback) {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)), duration,
                    new GoogleMap.CancelableCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    public void moveCameraWithCallbackList(List<BaseMarker> baseMarkerList, int padding, int duration, BoundsCallback callback) {
    }

    @Override
    public void moveCamera(double latitude, double longitude, float zoom, int duration) {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom), duration, null);
        }
    }

    /**
     * Pans by a screen-pixel offset with a fixed 300 ms animation.
     */
    @Override
    public void scrollMapBy(int xPixel, int yPixel) {
       if (map == null) return;
       map.animateCamera(CameraUpdateFactory.scrollBy(xPixel, yPixel),300,null);
    }

    /**
     * Delegates to DeviceMapUtils with the Google map style, so the zoom matches Google's tile
     * scale.
     */
    @Override
    public float calculateZoomLevel(int mapWidth, double lat, double lon, double radiusMeter) {
        return DeviceMapUtils.calculateZoom(mapWidth, radiusMeter, lat, lon, BaseMapView.MapStyle.GOOGLE);
    }

    /**
     * Called from onMapReady to apply the marker-click listener, camera listener and map options
     * that were stored while map was null. The map-click, long-click, info-window and
     * location-button setters store nothing, so they only take effect when called after the map is
     * ready.
     */
    public final void applyPendingListeners() {
        if (markerClickListener != null) {
            setOnGAMarkerClickListener(markerClickListener);
        }
        if (cameraListener != null) {
            setOnCameraPositionChangeListener(cameraListener);
        }
        if (gaMapOption != null) {
            setGAMapOption(gaMapOption);
        }
    }

    /**
     * Frames the list last given to addMarkers or addPolygon; does nothing if neither has run.
     */
    @Override
    public void panInView(int padding, int maxMarkerCount, int mapWidth, int mapHeight) {
        if (markers == null) return;
        panInViewList(markers, padding, maxMarkerCount, mapWidth, mapHeight);
    }

    @Override
    public void panInViewList(List<? extends BaseMarker> markerList, int padding, int maxMarkerCount, int mapWidth, int mapHeight) {
        // Clamps the count: with 10 markers and maxMarkerCount 3, the loop below takes indices 9,
        // 8 and 7; with 0 or a negative value every marker is taken.
        if (maxMarkerCount > 0) {
            maxMarkerCount = Math.min(maxMarkerCount, markerList.size());
        } else {
            maxMarkerCount = markerList.size();
        }
        int size = markerList.size();
        // Placed after the clamp, so an empty list returns before any bounds are built.
        if (size < 1) return;
        BaseMarker baseMarker;
        if (map != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // only the last maxMarkerCount markers are taken into the bounds
            for (int j = size - 1; j >= size - maxMarkerCount; j--) {
                baseMarker = markerList.get(j);
                builder.include(new LatLng(baseMarker.getLatitude(), baseMarker.getLongitude()));
            }
            LatLngBounds bounds = builder.build();
            // The explicit-size update is used only when both sizes exceed twice the padding; for
            // example width 1080, height 600 and padding 50 pass the minSize of 100.
            if (mapWidth > 0 && mapHeight > 0) {
                int minSize = padding * 2;
                if (mapWidth > minSize && mapHeight > minSize) {
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, padding), 300, null);
                    return;
                }
            }
            // The size-less newLatLngBounds uses the view's own size, and the Maps library throws
            // if the map has not been laid out yet; the catch keeps that from escaping.
            try {
                requestLayout();
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding), 300, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Frames all vertex points of the selected overlays with a 300 ms animation; unlike
     * panInViewList there is no check that the given size is larger than twice the padding.
     */
    @Override
    public void panPolygonInView(int padding, int maxCount, List<? extends MapOverlay> polyOptionsMapOverlays, int mapWidth, int mapHeight) {
        if (maxCount > 0) {
            maxCount = Math.min(maxCount, polyOptionsMapOverlays.size());
        } else {
            maxCount = polyOptionsMapOverlays.size();
        }

        if (map == null) {
            return;
        }
        MapOverlay mapOverlay;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasPoint = false;
        // Unlike panInViewList, this takes the first maxCount overlays, not the last. If none of
        // them has markers, the camera does not move.
        for (int i = 0; i < maxCount; i++) {
            mapOverlay = polyOptionsMapOverlays.get(i);
            ArrayList<BaseMarker> baseMarkers = mapOverlay.getMarkers();
            if (CollectionUtils.isNotEmpty(baseMarkers)) {
                for (BaseMarker baseMarker : baseMarkers) {
                    builder.include(new LatLng(baseMarker.getLatitude(), baseMarker.getLongitude()));
                    hasPoint = true;
                }
            }
        }
        if (!hasPoint) return;
        LatLngBounds bounds = builder.build();
        if (mapWidth > 0 && mapHeight > 0) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, padding), 300, null);
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding), 300, null);
        }
    }

    /**
     * 根据marker设置marker图标
     */
    public final void applyMarkerIcon(BaseMarker baseMarker, MarkerOptions markerOptions) {
        if (baseMarker == null && markerOptions == null) {
            return;
        }
        if (baseMarker.getMarkerBitmap() != null && !baseMarker.getMarkerBitmap().isRecycled()) {
            try {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(baseMarker.getMarkerBitmap()));
                markerOptions.anchor(baseMarker.getAnchorX(), baseMarker.getAnchorY());
                markerOptions.zIndex(baseMarker.getZIndex());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else if (CollectionUtils.isNotEmpty(baseMarker.getBitmaps())) {
            // only the first icon of the list is considered
            Iterator<Bitmap> iterator = baseMarker.getBitmaps().iterator();
            if (iterator.hasNext()) {
                Bitmap bitmap = iterator.next();
                // A recycled first element leaves the options without an icon, even if later
                // elements are live; updateMarkerIcon instead scans on to the first live bitmap.
                if (bitmap != null && !bitmap.isRecycled()) {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    markerOptions.anchor(baseMarker.getAnchorX(), baseMarker.getAnchorY());
                    markerOptions.zIndex(baseMarker.getZIndex());
                }
            }
        }
    }

    /**
     * 更新marker图标
     */
    public final void updateMarkerIcon(BaseMarker baseMarker, Marker marker) {
        if (baseMarker == null && marker == null) {
            return;
        }
        if (baseMarker.getMarkerBitmap() != null && !baseMarker.getMarkerBitmap().isRecycled()) {
            try {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(baseMarker.getMarkerBitmap()));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else if (CollectionUtils.isNotEmpty(baseMarker.getBitmaps())) {
            for (Bitmap bitmap : baseMarker.getBitmaps()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    break;
                }
            }
        }
    }

    /**
     * Empties the cluster items and the three lookup maps, then removes every drawn object from
     * the map. BaseMarker models still hold their old Google marker references, and the markers
     * field keeps the old list.
     */
    @Override
    public void clear() {
        if (clusterManager != null) {
            clusterManager.clearItems();
        }
        if (baseMarkerById != null) {
            baseMarkerById.clear();
        }
        if (markerById != null) {
            markerById.clear();
        }
        if (polygonById != null) {
            polygonById.clear();
        }
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Removes the item from the cluster manager first, then, if the model is linked to a drawn
     * marker, drops its lookup entries, unlinks it and removes it from the map. The map entries
     * are removed before m.remove() while the id is still read from the live marker.
     */
    @Override
    public void removeMarker(BaseMarker baseMarker) {
        if (baseMarker != null) {
            if (clusterManager != null) {
                clusterManager.removeItem(baseMarker);
            }
            Marker m = baseMarker.getGoogleMarker();
            if (m != null) {
                markerById.remove(m.getId());
                baseMarkerById.remove(m.getId());
                baseMarker.setGoogleMarker(null);
                m.remove();
            }
        }
    }

    /**
     * Only hides the marker's info window; the marker itself stays on the map.
     */
    @Override
    public void removeMarkerOverlay(BaseMarker baseMarker) {
        if (baseMarker != null) {
            Marker m = baseMarker.getGoogleMarker();
            if (m != null) {
                m.hideInfoWindow();
            }
        }
    }

    @Override
    public void snapShotMap(final SnapshotListener snapshotListener) {
        if (map != null) {
            map.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    throw null;
                }
            });
        }
    }

    @Override
    public void addCircle(BaseMarker marker, MapConfig mapConfig) {
    }

    /**
     * Finds the drawn marker through markerById using the model's markerId. In cluster mode a
     * marker not in that map is taken from the model instead: the cluster item is updated, and the
     * renderer's item for that marker gets the new bitmaps, anchor and zIndex so later cluster
     * renders use them. If the renderer has no item for it, marker is set to null and the direct
     * update below is skipped.
     */
    @Override
    public void updateMarkerIcon(BaseMarker baseMarker) {
        if (markerById != null) {
            // 根据Id查询地图中的marker
            Marker marker = markerById.get(baseMarker.getMarkerId());
            if (useCluster && marker == null) {
                marker = baseMarker.getGoogleMarker();
                if (clusterManager != null) {
                    clusterManager.updateItem(baseMarker);
                }
                if (marker != null && clusterManager != null) {
                    // The renderer maps a drawn Google marker back to the cluster item it is
                    // showing.
                    BaseMarker markerDatum = clusterManager.getRenderer().getClusterItem(baseMarker.getGoogleMarker());
                    if (markerDatum != null) {
                        markerDatum.setBitmap(baseMarker.getMarkerBitmap());
                        markerDatum.setBitmaps(baseMarker.getBitmaps());
                        marker.setAnchor(baseMarker.getAnchorX(), baseMarker.getAnchorY());
                        markerDatum.setZIndex(baseMarker.getZIndex());
                    } else {
                        // Null here stops the direct icon update below for a marker the renderer
                        // does not own.
                        marker = null;
                    }
                }
            }
            // Sets the icon, anchor and zIndex on the drawn marker; running out of memory while
            // building the icon leaves the marker as it was.
            if (marker != null) {
                try {
                    updateMarkerIcon(baseMarker, marker);
                    marker.setAnchor(baseMarker.getAnchorX(), baseMarker.getAnchorY());
                    marker.setZIndex(baseMarker.getZIndex());
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Like the other methods ending in 2, only forwards the host's lifecycle call to MapView.
     */
    @Override
    public void onResume2() {
        onResume();
    }

    @Override
    public void onPause2() {
        onPause();
    }

    /**
     * Stored before the map check so applyPendingListeners can apply it later; once the map exists
     * the option must not be null, since its getters are read directly.
     */
    @Override
    public void setGAMapOption(GAMapOption option) {
        gaMapOption = option;
        if (map != null) {
            UiSettings settings = map.getUiSettings();
            settings.setRotateGesturesEnabled(option.getRotateEnabled());
            settings.setScrollGesturesEnabled(option.getScrollEnabled());
            settings.setTiltGesturesEnabled(option.tiltEnabled);
            settings.setZoomControlsEnabled(option.isZoomControlsEnabled());
            settings.setZoomGesturesEnabled(option.getZoomEnabled());
        }
    }

    @Override
    public void setOnGAMapTouchListener(MapTouchListener listener) {
    }

    @Override
    public GAMapOption getGAMapOption() {
        return this.gaMapOption;
    }

    @Override
    public void setOnGAMyLocationChangeListener(MyLocationChangeListener myLocationChangeListener) {
    }

    /**
     * Creates fresh lookup maps, so calling it again drops all earlier id lookups. Only the first
     * map delivered is adopted because of the map == null check. The ready listener runs before
     * the marker-click and camera listeners are reattached by applyPendingListeners, so that
     * listener cannot count on them yet.
     */
    public final void initMap() {
        baseMarkerById = new HashMap<>();
        markerById = new HashMap<>();
        polygonById = new HashMap<>();
        MapsInitializer.initialize(getContext());
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                if (map == null && googleMap != null) {
                    map = googleMap;
                    if (mapReadyListener != null) {
                        mapReadyListener.onMapReady();
                    }
                    map.setOnMapLoadedCallback(GoogleMapView.this);
                    applyPendingListeners();
                }
            }
        });
    }

    @Override
    public void onMapLoaded() {
        // Set when the map has finished rendering for the first time after onCreate2 reset the
        // flag.
        mapLoaded = true;
    }

    @Override
    public void setOnGAMarkerRouterFinishListener(MarkerRouterFinishListener listener) {
    }

    /**
     * Reports whether the marker's info window is open, not whether the marker is on the map.
     */
    @Override
    public boolean isMarkerShown(BaseMarker baseMarker) {
        if (baseMarker != null) {
            Marker marker = baseMarker.getGoogleMarker();
            if (marker != null) {
                return marker.isInfoWindowShown();
            }
        }
        return false;
    }

    /**
     * If the map already exists the listener is called at once; otherwise onMapReady calls it
     * later, so a late registration still hears about readiness.
     */
    @Override
    public void setOnGAMapReadyListener(MapReadyListener listener) {
        mapReadyListener = listener;
        if (listener != null) {
            if (map != null) {
                listener.onMapReady();
            }
        }
    }

    @Override
    public void setOnGAMapClickListener(MapClickListener listener) {
        if (map != null) {
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    getMapClickListener(GoogleMapView.this);
                }
            });
        }
    }

    @Override
    public void setOnGAMapLongClickListener(MapLongClickListener listener) {
        if (map != null) {
            map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(LatLng latLng) {
                    getMapLongClickListener(GoogleMapView.this);
                }
            });
        }
    }

    /**
     * Stored in cameraListener first so applyPendingListeners can replay it. In cluster mode the
     * cluster manager becomes the map's camera listener and forwards to this one; if no manager
     * exists, nothing is attached. Otherwise each camera change is passed on as a PolylineStyle
     * whose strokeWidth holds the zoom, e.g. zoom 15 centred at 31.2, 121.5 gives strokeWidth 15,
     * latitude 31.2 and longitude 121.5.
     */
    @Override
    public void setOnCameraPositionChangeListener(final CameraPositionChangeListener listener) {
        this.cameraListener = listener;
        if (map != null) {
            if (useCluster) {
                if (clusterManager != null) {
                    clusterManager.setOnCameraChangeListener(listener);
                    map.setOnCameraChangeListener(clusterManager);
                }
            } else {
                map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        // Read from the field on each event, so the listener stored last is the
                        // one that is called.
                        CameraPositionChangeListener listener = getCameraListener(GoogleMapView.this);
                        if (listener != null) {
                            PolylineStyle polylineStyle = new PolylineStyle();
                            polylineStyle.setStrokeWidth(cameraPosition.zoom);
                            polylineStyle.setLatitude(cameraPosition.target.latitude);
                            polylineStyle.setLongitude(cameraPosition.target.longitude);
                            listener.onCameraChangeFinish(polylineStyle);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stored first for replay by applyPendingListeners; in cluster mode the cluster manager
     * handles clicks and forwards them.
     */
    @Override
    public void setOnGAMarkerClickListener(final MarkerClickListener listener) {
        this.markerClickListener = listener;
        if (map != null) {
            if (useCluster) {
                if (clusterManager != null) {
                    clusterManager.setOnGAMarkerClickListener(listener);
                    map.setOnMarkerClickListener(clusterManager);
                }
            } else {
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker1) {
                        // A click on a marker with no baseMarkerById entry returns true, which
                        // consumes the click so the map neither centres on it nor opens its info
                        // window.
                        BaseMarker baseMarker = getBaseMarkerById(GoogleMapView.this).get(marker1.getId());
                        if (baseMarker == null) return true;
                        MarkerClickListener listener = getMarkerClickListener(GoogleMapView.this);
                        if (listener != null) {
                            return listener.onMarkerClick(baseMarker);
                        }
                        // Returning false with no listener lets the map do its default: centre on
                        // the marker and show its info window.
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void setOnGAInfoWindowClickListener(final InfoWindowClickListener listener) {
        if (map != null) {
            map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    getInfoWindowClickListener(GoogleMapView.this);
                }
            });
        }
    }

    @Override
    public void setMapStyle(int mapType) {
    }

    /**
     * Padding shifts the map's visible centre and the area used by the bounds-based camera
     * updates.
     */
    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        if (map != null) {
            map.setPadding(left, top, right, bottom);
        }
    }

    public void updateMapPadding(int left, int top, int right, int bottom) {
        if (map == null) return;
        map.setPadding(left, top, right, bottom);
    }

    @Override
    public void setOnMyLocationButtonClickListener(final MyLocationButtonClickListener listener) {
        if (map != null) {
            map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    getMyLocationButtonListener(GoogleMapView.this);
                    // Returning false lets the map keep its default behaviour of moving the camera
                    // to the user's location.
                    return false;
                }
            });
        }
    }

    /**
     * The manager is created once and kept; listeners already attached are not rewired, so setting
     * clustering after the click or camera listeners leaves them on their earlier path until they
     * are set again.
     */
    @Override
    public void setUseCluster(boolean useCluster) {
        this.useCluster = useCluster;
        if (useCluster && clusterManager == null) {
            clusterManager = new ClusterManager<>();
        }
    }

    /**
     * Animates to the target zoom with the library's default duration, keeping the centre.
     */
    @Override
    public void zoomTo(float targetZoom) {
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.zoomTo(targetZoom));
        }
    }

    /**
     * Ground distance in meters covered by the given number of pixels at the given zoom level and latitude
     * (4.0075004E7 is the equator length in meters).
     */
    @Override
    public double calculateDistance(float zoom, int pixelCount, double latitude, double longitude) {
        // Worked numbers: at latitude 0, zoom 1 and one pixel, the result is 4.0075004E7 / 1792 ≈
        // 22363.3 m; each extra zoom level halves it, so zoom 10 gives about 43.7 m per pixel, and
        // latitude 60 halves it again through the cosine. The longitude does not enter the
        // formula.
        return Math.cos(latitude * Math.PI / 180.0) * 4.0075004E7 / 1792.0 / Math.pow(2.0, zoom - 1.0F) * pixelCount;
    }

    /**
     * Uses Location.distanceTo, which gives the distance between the two points in meters; only
     * the coordinates set here affect the result.
     */
    @Override
    public double calculateDistance(com.calterio.widget.map.model.LatLng latLng, com.calterio.widget.map.model.LatLng latLng1) {
        Location location = new Location("");
        location.setLatitude(latLng.getLatitude());
        location.setLongitude(latLng.getLongitude());
        Location location1 = new Location("");
        location1.setLatitude(latLng1.getLatitude());
        location1.setLongitude(latLng1.getLongitude());
        return location.distanceTo(location1);
    }

    /**
     * Google maps draw no route line of their own.
     */
    @Override
    public void setZoomAnimated(int lineWidth, float lineAlpha) {
    }

    @Override
    public void getVisibleBounds(DataListener dataListener) {
    }

    /**
     * addPolygon draws each polygon with its paired marker, the same as AMap3dView's
     * addPolygonAndMarkers.
     */
    @Override
    public void addPolygonAndMarkers(List<? extends BaseMarker> markerList, List<? extends MapOverlay> polyOptionsMapOverlays, InfoWindowAdapter infoWindow, boolean centerInView, int padding, int maxMarkerCount, int mapWidth, int mapHeight) {
        addPolygon(markerList, polyOptionsMapOverlays, infoWindow, centerInView, padding, maxMarkerCount, mapWidth, mapHeight);
    }

    @Override
    public void searchRoute(int searchType, int city, RouteSearch.FromAndTo fromAndTo, List<LatLonPoint> passPoints, List<? extends BaseMarker> markerList) {
    }

    /**
     * Converts through the current projection; with no map the returned object has no coordinates
     * set here.
     */
    @Override
    public com.calterio.widget.map.model.LatLng fromScreenLocation(Point point) {
        com.calterio.widget.map.model.LatLng gaLatLng = new com.calterio.widget.map.model.LatLng();
        if (map != null) {
            LatLng googleLatLng = map.getProjection().fromScreenLocation(point);
            gaLatLng.setLatitude(googleLatLng.latitude);
            gaLatLng.setLongitude(googleLatLng.longitude);
        }
        return gaLatLng;
    }

    /**
     * MapView.onCreate runs first, before the map is requested; the flag is reset because
     * onMapLoaded will fire again for the new map. Anything that uses the lookup maps needs this
     * call first, since initMap creates them.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        mapLoaded = false;
        initMap();
    }

    /**
     * The static accessors give the anonymous callbacks in this class access to the view's fields
     * through an explicit instance.
     */
    public static Map<String, BaseMarker> getBaseMarkerById(GoogleMapView view) {
        return view.baseMarkerById;
    }

    public static InfoWindowClickListener getInfoWindowClickListener(GoogleMapView view) {
        return null;
    }

    public static MapReadyListener getMapReadyListener(GoogleMapView view) {
        return view.mapReadyListener;
    }

    public static MapClickListener getMapClickListener(GoogleMapView view) {
        return null;
    }


    public static MapLongClickListener getMapLongClickListener(GoogleMapView view) {
        return null;
    }


    public static CameraPositionChangeListener getCameraListener(GoogleMapView view) {
        return view.cameraListener;
    }

    public static MarkerClickListener getMarkerClickListener(GoogleMapView view) {
        return view.markerClickListener;
    }

    public static GoogleMap getGoogleMap(GoogleMapView view) {
        return view.map;
    }

    public static MyLocationButtonClickListener getMyLocationButtonListener(GoogleMapView view) {
        return null;
    }

    /**
     * Swapping the map here skips everything onMapReady does: no ready notification, no loaded
     * callback and no listener replay.
     */
    public static void setGoogleMap(GoogleMapView view, GoogleMap map) {
        view.map = map;
    }

    public static void setLocationListener(GoogleMapView view, LocationSource.OnLocationChangedListener listener) {
        view.locationListener = listener;
    }

    public static LocationSource.OnLocationChangedListener getLocationListener(GoogleMapView view) {
        return view.locationListener;
    }
    /**
     * Static form of applyPendingListeners for callers holding only a view reference.
     */
    public static void applyPendingListeners(GoogleMapView view) {
        view.applyPendingListeners();
    }
}
