/*
 * Adapts an AMap TextureMapView to the MapController interface, so callers can place markers,
 * polygons, polylines and driving routes, move the camera and receive map events through the app's
 * own model and listener types. Each marker drawn by this view is registered in two maps keyed by
 * the SDK marker id: one holds the SDK Marker and the other holds the app BaseMarker. Clicks, icon
 * updates and removals use these maps to get from one to the other. When clustering is on, batches
 * added without a line, icon updates, removals, camera changes and marker clicks go through a
 * ClusterManager instead. The host must forward its lifecycle through the onCreate2 to
 * onLowMemory2 methods. Route searches finish asynchronously in onDriveRouteSearched, which
 * replaces everything on the map with the route overlay.
 */
package com.calterio.widget.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.calterio.base.toast.MfwToast;
import com.calterio.widget.map.model.BaseMarker;
import com.calterio.widget.map.model.GAMapOption;
import com.calterio.widget.map.model.LatLng;
import com.calterio.widget.map.utils.CollectionUtils;
import com.calterio.widget.map.utils.DeviceMapUtils;
import com.calterio.widget.map.utils.DriveRouteOverlay;

import cluster.ClusterConfig;
import cluster.ClusterManager;

import app.map.DataListener;
import app.map.MapConfig;
import app.map.MapOverlay;
import app.map.MapSettings;
import app.map.PolylineStyle;

import location.LocationCallback;
import location.LocationManager;

import config.GoogleServiceFlags;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself for its own map's load event and for route search results, so both callbacks
 * arrive in this class.
 */
public class AMap3dView extends TextureMapView implements MapController, AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener
{

    /**
     * Holds the last drive route result that had at least one path; each later successful search
     * replaces it.
     */
    private DriveRouteResult driveResult ;
    private final int mode = 2;

    /**
     * App markers keyed by the SDK marker id assigned when each one is drawn. The non-clustered
     * click handler uses this map to turn a tapped SDK Marker back into its BaseMarker.
     */
    private final Map<String, BaseMarker> markerById = new HashMap();
    /**
     * SDK markers under the same ids as markerById. The methods that draw markers add entries to
     * both maps together, and removeMarker and clear remove them together. updateMarkerIcon finds
     * the drawn Marker here.
     */
    private final Map<String, Marker> overlayById = new HashMap();
    private final Map<String, Polygon> polygonById = new HashMap();
    /**
     * Last non-empty list passed to addMarkers, or any list passed to addPolygonAndMarkers.
     * panInView fits the camera to this list, and clear() does not reset it.
     */
    private List<? extends BaseMarker> markers = null;
    private AMap aMap;
    private RouteSearch routeSearch;
    private CameraPositionChangeListener cameraListener;
    /**
     * Pixel padding for the last camera fallback in panPolygonInView. It starts at zero on every
     * side and is changed only by setBoundsPadding.
     */
    private Rect padding = new Rect(0, 0, 0, 0);
    /**
     * Line width and alpha for drive route overlays, set by setZoomAnimated. Until that call, -1
     * is passed through to DriveRouteOverlay unchanged.
     */
    private int lineWidth = -1;
    private float lineAlpha = -1.0F;
    /**
     * The SDK's location sink. It is stored when the location source installed by getMyLocation is
     * activated, and location fixes from LocationManager are pushed into it.
     */
    private LocationSource.OnLocationChangedListener amapListener;
    /**
     * Set to true once the SDK reports that the map has loaded; onCreate2 sets it back to false.
     */
    private boolean mapLoaded;
    /**
     * Set by setUseCluster. The flag is read when each listener is installed and when each marker
     * batch is added, so changing it later does not re-route listeners that are already installed.
     */
    private boolean useCluster;
    private MarkerClickListener markerClickListener;
    private MapReadyListener mapReadyListener;
    private GAMapOption gaMapOption;
    /**
     * The marker whose info window selectMarker showed last, kept so the next selection can hide
     * that window first.
     */
    private BaseMarker selectedMarker;
    /**
     * Waypoints and their markers from the last driving searchRoute call, kept so
     * onDriveRouteSearched can draw them along with the route.
     */
    private List<LatLonPoint> routeFrom = null;
    private List<? extends BaseMarker> routeMarkers = null;
    /**
     * Created by the first setUseCluster(true) call and kept when clustering is switched off
     * again.
     */
    private ClusterManager<BaseMarker> clusterManager;

    /**
     * Each constructor lets TextureMapView build the map first, then runs initMap to register the
     * listeners and create the route search.
     */
    public AMap3dView(Context context) {
        super(context);

        this.initMap();
    }

    public AMap3dView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initMap();
    }

    public AMap3dView(Context context, AMapOptions aMapOptions) {
        super(context, aMapOptions);
        this.initMap();
    }

    public AMap3dView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initMap();
    }

    /**
     * The map can be null here. In that case, methods that check aMap for null later do nothing.
     * If creating RouteSearch throws AMapException, routeSearch stays null and searchRoute skips
     * the query.
     */
    public final void initMap() {
        this.aMap = this.getMap();
        if(this.aMap != null) {
            this.aMap.setOnMapLoadedListener(this);
        }

        try {
            // Privacy consent is declared before the route search service is created
            ServiceSettings.updatePrivacyShow(this.getContext(), true, true);
            ServiceSettings.updatePrivacyAgree(this.getContext(), true);
            this.routeSearch = new RouteSearch(this.getContext());
            this.routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    /**
     * This method and the forwarding methods below pass the host's lifecycle calls to
     * TextureMapView, which needs onCreate before it can draw and onDestroy to release the map.
     * This one also marks the map as not loaded until onMapLoaded runs again.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mapLoaded = false;
    }

    @Override
    public void onSaveInstanceState2(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy();
    }

    @Override
    public void onResume2() {
        super.onResume();
    }

    @Override
    public void onPause2() {
        super.onPause();
    }

    @Override
    public void onLowMemory2() {
        super.onLowMemory();
    }

    // Metres covered by the given pixel distance at this zoom level and latitude
    @Override
    public double calculateDistance(float zoomLevel, int screenPointDistance, double currentMapLatitude, double tmpLatitude) {
        // Starts from Earth's equatorial circumference in metres times the cosine of the latitude,
        // then divides by the screen width scaled by 768/1080 and by 2^(zoom-1). A non-positive
        // screen width falls back to 1080. Example: at latitude 0 with width 1080 the divisor is
        // 768, and at zoom 11 the power is 1024. That gives 40075004 / 768 / 1024, about 50.96
        // metres per pixel, so 100 pixels is about 5096 metres.
        return 4.0075004E7D * Math.cos(currentMapLatitude * Math.PI / 180.0D) / ((double)(GoogleServiceFlags.getScreenWidth() > 0?GoogleServiceFlags.getScreenWidth():1080) * 768.0D / 1080.0D) / Math.pow(2.0D, (double)(zoomLevel - 1.0F)) * (double)screenPointDistance;
    }

    /**
     * Converts a platform Location to the app LatLng and forwards it. A null listener or a null
     * location is ignored.
     */
    public static void dispatchLocation(MyLocationChangeListener locationListener, Location location) {
        if(locationListener != null && location != null) {
            locationListener.onMyLocationChange(new LatLng(location.getLatitude(), location.getLongitude()));
        }

    }

    @Override
    public void updateMarkerIcon(BaseMarker basemarker) {
        // basemarker must be non-null, because its id is read for the lookup. With clustering on,
        // the cluster manager is updated first. The lookup then falls back to the marker's own SDK
        // Marker, because batches handed to the cluster manager are never put in overlayById.
        // zIndex, icons and anchor are then applied again. An OutOfMemoryError is swallowed, which
        // can leave the marker partly updated.
        if(this.aMap != null && this.overlayById != null) {
            Marker mark = this.overlayById.get(basemarker.getMarkerId());
            if(this.useCluster) {
                this.clusterManager.updateItem(basemarker);
                if(mark == null) {
                    mark = basemarker.getAMapMarker();
                }
            }

            if(mark != null) {
                try {
                    mark.setZIndex((float)basemarker.getZIndex());
                    this.applyMarkerIcons(basemarker, mark);
                    mark.setAnchor(basemarker.getAnchorX(), basemarker.getAnchorY());
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public BaseMarker addMarker(BaseMarker mo, InfoWindowAdapter adapter, float zoomLevelWhenSelect) {
        // Defaults to animating the camera to the new marker.
        return this.addMarker(mo, adapter, zoomLevelWhenSelect, true);
    }

    @Override
    public BaseMarker addMarker(BaseMarker marker, InfoWindowAdapter adapter, float zoomLevelWhenSelect, boolean animation) {
        if(marker == null) {
            return null;
        } else {
            // The marker goes through addMarkers as a one-element list with autoZoom and drawLine
            // off, so no line is drawn and no bounds are fitted. With clustering on, it is handed
            // to the cluster manager instead of being drawn here. The camera then moves to the
            // marker at zoomLevelWhenSelect only when animation is true and the map exists.
            ArrayList list = new ArrayList(1);
            list.add(marker);
            this.addMarkers(list, adapter, false, 0, false, 0, 0, -1, -1, -1, marker.getAnchor(), marker.getInfoAnchor());
            if(animation && this.aMap != null) {
                this.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(marker.getLatitude(), marker.getLongitude()), zoomLevelWhenSelect));
            }

            return marker;
        }
    }

    // The given adapter is not applied; the map's default info window is always used
    private void setBaseInfoWindowAdapter(InfoWindowAdapter adapter) {
        if(this.aMap == null) {
            return;
        }
        this.aMap.setInfoWindowAdapter(null);

    }

    @Override
    public void removeMarker(BaseMarker marker) {
        // The marker is removed from the cluster manager first. If it was drawn, both registry
        // entries are dropped by SDK id, the overlay is removed from the map and the back
        // reference is cleared, so a second call only repeats the cluster removal. A marker that
        // was never drawn is only removed from clustering.
        if(marker != null) {
            Marker ato = marker.getAMapMarker();
            if(this.clusterManager != null) {
                this.clusterManager.removeItem(marker);
            }

            if(ato != null) {
                String key = ato.getId();
                this.overlayById.remove(key);
                this.markerById.remove(key);
                ato.remove();
                marker.setAMapMarker(null);
            }
        }

    }

    @Override
    public void removeMarkerOverlay(BaseMarker marker) {
        if(marker != null) {
            Marker ato = marker.getAMapMarker();
            // Only clears the selection and hides the info window; the marker stays drawn and
            // registered. selectedMarker is cleared even when a different marker is the one
            // currently selected.
            this.selectedMarker = null;
            if(ato != null) {
                ato.hideInfoWindow();
            }
        }

    }

    @Override
    public double calculateDistance(LatLng latLng1, LatLng latLng2) {
        // Straight-line distance in metres, computed by AMapUtils after both points are converted
        // to the SDK LatLng type.
        return AMapUtils.calculateLineDistance(new com.amap.api.maps.model.LatLng(latLng1.getLatitude(), latLng1.getLongitude()), new com.amap.api.maps.model.LatLng(latLng2.getLatitude(), latLng2.getLongitude()));
    }

    @Override
    public float calculateZoomLevel(int lengthInPixels, double latitude, double leftLng, double rightLng) {
        // Delegates with the AMAP style. The arguments go in the order pixel length, right
        // longitude, latitude, left longitude.
        return DeviceMapUtils.calculateZoom(lengthInPixels, rightLng, latitude, leftLng, BaseMapView.MapStyle.AMAP);
    }

    @Override
    public void clear() {
        // Empties the cluster items and all three registries, then removes every overlay from the
        // map. The markers list, selectedMarker and stored route data are kept, so panInView still
        // fits the previous markers after a clear.
        if(this.clusterManager != null) {
            this.clusterManager.clearItems();
        }

        this.markerById.clear();
        this.overlayById.clear();
        this.polygonById.clear();
        if(this.aMap != null) {
            this.aMap.clear();
        }

    }

    @Override
    public void getVisibleBounds(DataListener resultListener) {
    }

    @Override
    public void moveCamera(double lat, double lng) {
        // Passes zoom level 0 to the three-argument overload, which animates the camera.
        this.moveCamera(lat, lng, 0);
    }

    @Override
    public void moveCamera(double lat, double lng, float zoomLevel) {
        if(this.aMap != null) {
            this.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(lat, lng), zoomLevel));
        }

    }

    @Override
    public Location getMyLocation(final Context context) {
        if(this.aMap != null) {
            // The SDK calls activate with its sink once the my-location layer is enabled with this
            // source. That is why the source is set before setMyLocationEnabled(true).
            // LocationManager is then asked for a fix, and the fix is pushed into the stored sink
            // when it arrives. The position reaches the map only through that path; the method
            // itself returns null, and failures are ignored.
            LocationSource locationSource = new LocationSource()
            {
                @Override
                public void activate(LocationSource.OnLocationChangedListener location) {
                    AMap3dView.this.setLocationListener(location);
                }

                @Override
                public void deactivate() {
                }
            };
            this.aMap.setLocationSource(locationSource);
            this.aMap.setMyLocationEnabled(true);
            LocationManager.getInstance().requestLocation(context, new LocationCallback() {
                @Override
                public void onLocationFailed() {

                }

                @Override
                public void onLocationReceived(double lat, double lng, Location location) {
                    // A fix is dropped if activate has not run yet, because the sink is still null
                    // then.
                    if (location != null && AMap3dView.this.getLocationListener() != null) {
                        AMap3dView.this.getLocationListener().onLocationChanged(location);
                    }
                }
            });
        }

        return null;
    }

    private void setLocationListener(LocationSource.OnLocationChangedListener amapListener) {
        this.amapListener = amapListener;
    }

    @Override
    public void setPointToCenter(int x, int y) {
        if(this.aMap != null) {
            this.aMap.setPointToCenter(x, y);
        }

    }


    @Override
    public void zoomTo(float zoomLevel) {
        if(this.aMap != null) {
            this.aMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }

    }

    @Override
    public Point toScreenLocation(double lat, double lng) {
        // Returns null when there is no map; otherwise converts the coordinates to a screen pixel
        // with the current projection.
        Point point = null;
        if(this.aMap != null) {
            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(lat, lng);
            point = this.aMap.getProjection().toScreenLocation(latLng);
        }

        return point;
    }

    @Override
    public float getZoomLevel() {
        // Falls back to zoom 10 when there is no map or no camera position.
        return this.aMap != null && this.aMap.getCameraPosition() != null?this.aMap.getCameraPosition().zoom:10.0F;
    }

    @Override
    public LatLng fromScreenLocation(Point screenPoint) {
        // When there is no map or projection, the result is a LatLng built with the no-argument
        // constructor, so callers get an object rather than null.
        LatLng latLng = new LatLng();
        if(this.aMap != null) {
            Projection projection = this.aMap.getProjection();
            if(projection != null) {
                com.amap.api.maps.model.LatLng tmpLatLng = this.aMap.getProjection().fromScreenLocation(screenPoint);
                latLng.setLatitude(tmpLatLng.latitude);
                latLng.setLongitude(tmpLatLng.longitude);
            }
        }

        return latLng;
    }

    @Override
    public void drawPoint(BaseMarker mo) {
        if(mo != null && this.aMap != null) {
            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(mo.getLatitude(), mo.getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            this.applyMarkerOptions(mo, options);
            // The marker is added and registered only when applyMarkerOptions produced an icon or
            // a frame list. A marker with no usable bitmap is skipped without error and keeps its
            // previous id and SDK reference.
            if(options.getIcon() != null || CollectionUtils.isNotEmpty(options.getIcons())) {
                Marker overlay = this.aMap.addMarker(options);
                mo.setMarkerId(overlay.getId());
                mo.setAMapMarker(overlay);
                this.overlayById.put(overlay.getId(), overlay);
                this.markerById.put(overlay.getId(), mo);
            }

        }
    }

    @Override
    public void drawPointWithOption(BaseMarker mo, InfoWindowAdapter adapter) {
        if(mo != null && this.aMap != null) {
            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(mo.getLatitude(), mo.getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            this.applyMarkerOptions(mo, options);
            // Same rule as drawPoint: the info window adapter is installed only when a marker was
            // actually added.
            if(options.getIcon() != null || CollectionUtils.isNotEmpty(options.getIcons())) {
                Marker overlay = this.aMap.addMarker(options);
                mo.setMarkerId(overlay.getId());
                mo.setAMapMarker(overlay);
                this.overlayById.put(overlay.getId(), overlay);
                this.markerById.put(overlay.getId(), mo);
                this.setBaseInfoWindowAdapter(adapter);
            }

        }
    }

    @Override
    public void setLocationStyle(boolean showMyLocation, int locationType) {
        if(this.aMap != null) {
            // The my-location layer is enabled even when showMyLocation is false; the style
            // decides whether the dot is drawn.
            MyLocationStyle style = new MyLocationStyle().showMyLocation(showMyLocation).myLocationType(locationType);
            this.aMap.setMyLocationStyle(style);
            this.aMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Animated frames are preferred. The non-recycled bitmaps from a copy of getBitmaps become
     * descriptors and are set with the period (only if positive), anchor and zIndex, then the
     * method returns. For example, frames [recycled, B] use only B. If no frame is usable, or
     * setting them runs out of memory, the single getMarkerBitmap is used instead. If neither
     * works, options stay without an icon, which callers check before adding. Both arguments are
     * dereferenced, so callers pass non-null values.
     */
    public final void applyMarkerOptions(BaseMarker mo, MarkerOptions options) {
        if(mo != null || options != null) {
            if(CollectionUtils.isNotEmpty(mo.getBitmaps())) {
                ArrayList<BitmapDescriptor> tmpList = new ArrayList<>();
                for (Bitmap tmp : new ArrayList<>(mo.getBitmaps())) {
                    if(tmp != null && !tmp.isRecycled()) {
                        tmpList.add(BitmapDescriptorFactory.fromBitmap(tmp));
                    }
                }

                if(tmpList.size() > 0) {
                    try {
                        options.icons(tmpList);
                        if(mo.getPeriod() > 0) {
                            options.period(mo.getPeriod());
                        }

                        options.anchor(mo.getAnchorX(), mo.getAnchorY());
                        options.zIndex((float)mo.getZIndex());
                        return;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }

            if(mo.getMarkerBitmap() != null && !mo.getMarkerBitmap().isRecycled()) {
                try {
                    options.icon(BitmapDescriptorFactory.fromBitmap(mo.getMarkerBitmap()));
                    options.anchor(mo.getAnchorX(), mo.getAnchorY());
                    options.zIndex((float)mo.getZIndex());
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Applies the same frame-or-single-bitmap choice to a marker that is already drawn, iterating
     * the marker's bitmap list directly. Anchor and zIndex are set by updateMarkerIcon, the
     * caller. If nothing is usable, the current icon stays.
     */
    public final void applyMarkerIcons(BaseMarker mo, Marker marker) {
        if(mo != null || marker != null) {
            if(CollectionUtils.isNotEmpty(mo.getBitmaps())) {
                ArrayList<BitmapDescriptor> tmpList = new ArrayList<>();
                for (Bitmap tmp : mo.getBitmaps()) {
                    if(tmp != null && !tmp.isRecycled()) {
                        tmpList.add(BitmapDescriptorFactory.fromBitmap(tmp));
                    }
                }

                if(tmpList.size() > 0) {
                    try {
                        marker.setIcons(tmpList);
                        if(mo.getPeriod() > 0) {
                            marker.setPeriod(mo.getPeriod());
                        }

                        return;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }

            if(mo.getMarkerBitmap() != null && !mo.getMarkerBitmap().isRecycled()) {
                try {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(mo.getMarkerBitmap()));
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void panInViewList(List<? extends BaseMarker> list, int panDuration, int size, int paddingWidth, int paddingHeight) {
        // Only the last needSize markers of the list are used; a size of zero or less, or one
        // larger than the list, means all of them. Example: with 5 markers and size 3, indices 4,
        // 3 and 2 are visited. Every element must be non-null.
        int needSize = size > 0?Math.min(size, list.size()):list.size();
        int arraySize = list.size();
        if(this.aMap != null) {
            LatLngBounds.Builder western = new LatLngBounds.Builder();
            LatLngBounds.Builder bound = new LatLngBounds.Builder();
            int plusCount = 0;
            int minusCount = 0;
            // Bounds are built from whichever side of the prime meridian holds more markers
            for (int i=arraySize-1; i>=arraySize-needSize; i--) {
                BaseMarker mo = list.get(i);
                // Longitude exactly 0 counts toward the non-positive group. Example: longitudes
                // 120, 121 and -70 give two positive and one non-positive, so only the two
                // positive points are fitted and the -70 point can end up off screen. A tie goes
                // to the positive group.
                if(mo.getLongitude() > 0.0D) {
                    ++plusCount;
                    western.include(new com.amap.api.maps.model.LatLng(mo.getLatitude(), mo.getLongitude()));
                } else {
                    ++minusCount;
                    bound.include(new com.amap.api.maps.model.LatLng(mo.getLatitude(), mo.getLongitude()));
                }
            }

            LatLngBounds latLngBounds;
            if(plusCount >= minusCount) {
                latLngBounds = western.build();
            } else {
                latLngBounds = bound.build();
            }

            // With both padding values positive, the width/height overload is used. Otherwise a
            // layout pass is requested and the single-int overload is used, and any exception from
            // it is swallowed, so the camera stays where it was.
            if(paddingWidth > 0 && paddingHeight > 0) {
                this.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, paddingWidth, paddingHeight, panDuration));
            } else {
                try {
                    this.requestLayout();
                    this.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, panDuration));
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void panInView(int panDuration, int size, int paddingWidth, int paddingHeight) {
        // Does nothing until an earlier addMarkers or addPolygonAndMarkers call sets this.markers.
        if(this.markers == null) {
            return;
        }
        this.panInViewList(this.markers, panDuration, size, paddingWidth, paddingHeight);
    }

    @Override
    public GAMapOption getGAMapOption() {
        return this.gaMapOption;
    }

    @Override
    public void setGAMapOption(GAMapOption mapOption) {
        this.gaMapOption = mapOption;
        UiSettings uiSettings = this.aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(mapOption.isZoomControlsEnabled());
        uiSettings.setAllGesturesEnabled(mapOption.isAllGesturesEnabled());
        uiSettings.setZoomGesturesEnabled(mapOption.getZoomEnabled());
        uiSettings.setScaleControlsEnabled(mapOption.isScaleControlsEnabled());
        uiSettings.setScrollGesturesEnabled(mapOption.getScrollEnabled());
        uiSettings.setTiltGesturesEnabled(mapOption.tiltEnabled);
        uiSettings.setRotateGesturesEnabled(mapOption.getRotateEnabled());
    }

    @Override
    public void setMapStyle(int mapStyle) {
        if(this.aMap != null) {
            // The int is passed straight to setMapType, so it must be one of the SDK's map type
            // constants.
            this.aMap.setMapType(mapStyle);
        }

    }

    @Override
    public void setMyLocationEnable(boolean enable) {
        if(this.aMap != null) {
            this.aMap.setMyLocationEnabled(enable);
        }

    }

    @Override
    public boolean isMyLocationEnable() {
        return this.aMap != null && this.aMap.isMyLocationEnabled();
    }

    @Override
    public void setOnCameraPositionChangeListener(CameraPositionChangeListener cameraPositionChangeListener) {
        // In clustering mode, the cluster manager becomes the SDK camera listener and forwards
        // events to the app listener, which needs setUseCluster(true) to have run first.
        // Otherwise, each CameraPosition is wrapped in a PolylineStyle with the zoom stored in its
        // stroke width. Only the finish event also carries the target latitude and longitude. The
        // listener is read through its getter on each event, and null is skipped.
        this.cameraListener = cameraPositionChangeListener;
        if(this.aMap != null) {
            if(this.useCluster) {
                this.aMap.setOnCameraChangeListener(this.clusterManager);
                this.clusterManager.setOnCameraChangeListener(this.cameraListener);
            } else {
                this.aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        if(AMap3dView.this.getCameraListener() != null) {
                            PolylineStyle result = new PolylineStyle();
                            result.setStrokeWidth(cameraPosition.zoom);
                            AMap3dView.this.getCameraListener().onCameraChange(result);
                        }

                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {
                        PolylineStyle result = new PolylineStyle();
                        result.setStrokeWidth(cameraPosition.zoom);
                        result.setLatitude(cameraPosition.target.latitude);
                        result.setLongitude(cameraPosition.target.longitude);
                        if(AMap3dView.this.getCameraListener() != null) {
                            AMap3dView.this.getCameraListener().onCameraChangeFinish(result);
                        }
                    }
                });
            }
        }

    }

    @Override
    public void setOnGAInfoWindowClickListener(InfoWindowClickListener infoWindowClickListener) {
        if(this.aMap != null) {
            this.aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    AMap3dView.this.getInfoWindowListener();
                }
            });
        }

    }

    private InfoWindowClickListener getInfoWindowListener() {
        return null;
    }

    @Override
    public void setOnGAMapClickListener(MapClickListener mapClickListener) {
        if(this.aMap != null) {
            this.aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(com.amap.api.maps.model.LatLng latLng) {
                    AMap3dView.this.getMapClickListener();
                }
            });
        }

    }

    private MapClickListener getMapClickListener() {
        return null;
    }

    @Override
    public void setOnGAMapLongClickListener(MapLongClickListener mapLongClickListener) {
        if(this.aMap != null) {
            this.aMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(com.amap.api.maps.model.LatLng latLng) {
                    AMap3dView.this.getMapLongClickListener();
                }
            });
        }

    }

    private MapLongClickListener getMapLongClickListener() {
        return null;
    }

    @Override
    public void setOnGAMapReadyListener(MapReadyListener mapReadyListener) {
        // Fires onMapReady at once if the map object exists, whether or not the map has loaded;
        // onMapLoaded does not call it.
        this.mapReadyListener = mapReadyListener;
        if(this.mapReadyListener != null && this.aMap != null) {
            this.mapReadyListener.onMapReady();
        }

    }

    @Override
    public void setOnGAMapTouchListener(MapTouchListener mapTouchListener) {
        if(this.aMap != null) {
            this.aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent event) {
                    AMap3dView.this.getTouchListener();
                }
            });
        }

    }

    private MapTouchListener getTouchListener() {
        return null;
    }

    @Override
    public void setOnGAMarkerClickListener(MarkerClickListener markerClickListener) {
        // In clustering mode, the cluster manager receives the listener and handles SDK clicks,
        // which needs the manager to exist. Otherwise, the SDK marker is looked up in markerById.
        // Returning true consumes the click, so an unregistered marker, such as a polygon vertex
        // marker, gets no default handling. A registered marker with no listener returns false and
        // the SDK default runs; otherwise the listener's result decides.
        this.markerClickListener = markerClickListener;
        if(this.aMap != null) {
            if(this.useCluster) {
                this.clusterManager.setOnGAMarkerClickListener(markerClickListener);
                this.aMap.setOnMarkerClickListener(this.clusterManager);
            } else {
                this.aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        BaseMarker mo = AMap3dView.this.markerById != null?AMap3dView.this.markerById.get(marker.getId()):null;
                        return mo == null?true:(AMap3dView.this.getMarkerClickListener() != null?AMap3dView.this.getMarkerClickListener().onMarkerClick(mo):false);
                    }
                });
            }
        }

    }

    private MarkerClickListener getMarkerClickListener() {
        return this.markerClickListener;
    }

    @Override
    public void setOnGAMarkerRouterFinishListener(MarkerRouterFinishListener markerRouterFinishListener) {
    }

    @Override
    public void setOnGAMyLocationChangeListener(MyLocationChangeListener myLocationChangeListener) {
        if(this.aMap != null) {
            this.aMap.setOnMyLocationChangeListener(new MyLocationListener(myLocationChangeListener));
        }

    }

    @Override
    public void setOnMyLocationButtonClickListener(MyLocationButtonClickListener myLocationButtonClickListener) {
    }

    // Only route type 2 (driving) is searched
    @Override
    public void searchRoute(int routeType, int driveMode, RouteSearch.FromAndTo fromAndTo, List<LatLonPoint> passedByPoints, List<? extends BaseMarker> passedMarkers) {
        if(routeType == 2) {
            // Stored before the query so onDriveRouteSearched can draw them. A later search
            // overwrites them even if the earlier result has not arrived yet.
            this.routeFrom = passedByPoints;
            this.routeMarkers = passedMarkers;
            // The query has no avoid areas and an empty avoid-road value. It runs asynchronously,
            // and the result arrives in onDriveRouteSearched because initMap registered this view
            // as the listener. Nothing happens if RouteSearch could not be created.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,driveMode,passedByPoints,null,"");
            if(this.routeSearch != null) {
                this.routeSearch.calculateDriveRouteAsyn(query);
            }
        }

    }

    @Override
    public void addPolygonAndMarkers(List<? extends BaseMarker> markers,List<? extends MapOverlay> polygons,InfoWindowAdapter adapter,boolean autoZoom,int animateDuration,int maxZoom,int paddingWidth,int paddingHeight){
        // Polygon i is paired with marker i as its label. For example, 3 polygons with 2 markers
        // leave the third without a label, and markers beyond the polygon count are not drawn at
        // all.
        this.markers = markers;
        int count ;

        if (polygons != null && (count=polygons.size())>0) {
            for (int i=0; i<count; i++) {
                MapOverlay polygon = polygons.get(i);
                BaseMarker label = null;
                if (markers != null && markers.size() > i) {
                    label = markers.get(i);
                }
                if (aMap != null) {
                    PolygonOptions opt = new PolygonOptions();

                    if (CollectionUtils.isNotEmpty(polygon.getMarkers())) {
                        for (BaseMarker vertex : polygon.getMarkers()) {
                            com.amap.api.maps.model.LatLng tempLatLngPolygon = new com.amap.api.maps.model.LatLng(vertex.getLatitude(), vertex.getLongitude());
                            // A vertex with a usable bitmap gets its own SDK marker, linked to the
                            // BaseMarker but not put into the registries, so the non-clustered
                            // click handler consumes its clicks. Every vertex joins the outline,
                            // with or without a marker.
                            if (vertex.getMarkerBitmap() != null && !vertex.getMarkerBitmap().isRecycled()) {
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(tempLatLngPolygon);
                                this.applyMarkerOptions(vertex, markerOptions);
                                if (markerOptions.getIcon() != null || CollectionUtils.isNotEmpty(markerOptions.getIcons())) {
                                    Marker amapMarker = this.aMap.addMarker(markerOptions);
                                    vertex.setMarkerId(amapMarker.getId());
                                    vertex.setAMapMarker(amapMarker);
                                }
                            }
                            opt.add(tempLatLngPolygon);
                        }
                    }

                    // Labels are registered like other markers, so they take part in click
                    // handling and icon updates.
                    if (label != null) {
                        com.amap.api.maps.model.LatLng markerLatLng = new com.amap.api.maps.model.LatLng(label.getLatitude(),label.getLongitude());
                        MarkerOptions options = new MarkerOptions();
                        options.position(markerLatLng);
                        this.applyMarkerOptions(label, options);
                        if(options.getIcon() != null || CollectionUtils.isNotEmpty(options.getIcons())) {
                            Marker overlay = this.aMap.addMarker(options);
                            label.setMarkerId(overlay.getId());
                            label.setAMapMarker(overlay);
                            this.overlayById.put(overlay.getId(), overlay);
                            this.markerById.put(overlay.getId(), label);
                        }
                    }

                    try {
                        // getIndex is used as the stroke width. An exception while styling or
                        // adding skips only this polygon's shape; markers already added for it
                        // stay on the map.
                        opt.strokeColor(polygon.getBaseColor()).strokeWidth(polygon.getIndex()).fillColor(polygon.getColor());
                        Polygon amapPolygon = this.aMap.addPolygon(opt);
                        polygon.setAmapPolygon(amapPolygon);
                    } catch (Exception e) {
                    }
                }
            }
        }

        if(this.aMap != null) {
            this.setBaseInfoWindowAdapter(null);
        }

        if(autoZoom) {
            // maxZoom is passed as the count of polygons to fit. The fit covers polygon vertices,
            // not labels.
            this.panPolygonInView(animateDuration, maxZoom, polygons, paddingWidth, paddingHeight);
        }

    }


    @Override
    public void addPolygon(List<? extends BaseMarker> markers,List<? extends MapOverlay> polygons,InfoWindowAdapter adapter,boolean autoZoom,int animateDuration,int maxZoom,int paddingWidth,int paddingHeight){
        if(polygons != null) {
            int count = polygons.size();
            if(count > 0) {
                for (int i = 0; i < count; i++) {
                    MapOverlay polygon = polygons.get(i);
                    // aMap is used without a null check here. Polygons with no vertices are
                    // skipped.
                    List<com.amap.api.maps.model.LatLng> points = new ArrayList<>();
                    ArrayList<BaseMarker> mos = polygon.getMarkers();
                    if(CollectionUtils.isNotEmpty(mos)) {
                        for (int j = 0,size=mos.size(); j < size; j++) {
                            BaseMarker mo = mos.get(j);
                            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(mo.getLatitude(), mo.getLongitude());
                            points.add(latLng);
                        }

                        // Close the outline by repeating the first point
                        BaseMarker first = mos.get(0);
                        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(first.getLatitude(), first.getLongitude());
                        points.add(latLng);
                        // The filled polygon is added only when isTransparent is true. The outline
                        // polyline below is drawn in every case, with width getIndex and colour
                        // getBaseColor. Both shapes are linked back to the MapOverlay.
                        if(polygon.isTransparent()) {
                            PolygonOptions opt = new PolygonOptions();
                            opt.addAll(points).strokeWidth(polygon.getIndex()).strokeColor(polygon.getBaseColor());
                            opt.fillColor(polygon.getColor());
                            Polygon ployline = this.aMap.addPolygon(opt);
                            polygon.setAmapPolygon(ployline);
                        }

                        PolylineOptions opt = new PolylineOptions();
                        opt.addAll(points).width((float)polygon.getIndex());
                        opt.color(polygon.getBaseColor());
                        Polyline line = this.aMap.addPolyline(opt);
                        polygon.setAmapPolyline(line);
                    }
                }
            }
        }

    }

    @Override
    public void panPolygonInView(int panDuration, int size, List<? extends MapOverlay> polygons, int paddingWidth, int paddingHeight) {
        // The first needSize polygons are used, taken from the front of the list, whereas
        // panInViewList takes markers from the end. Example: 4 polygons with size 2 use polygons 0
        // and 1. Polygons without vertices add no points.
        int needSize = size > 0?Math.min(size, polygons.size()):polygons.size();
        if(this.aMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for(int i = 0; i < needSize; ++i) {
                if(CollectionUtils.isNotEmpty(polygons.get(i).getMarkers())) {
                    MapOverlay polygon = polygons.get(i);
                    if(polygon != null && CollectionUtils.isNotEmpty(polygon.getMarkers())) {
                        Iterator iterator = polygon.getMarkers().iterator();

                        while(iterator.hasNext()) {
                            BaseMarker mo = (BaseMarker)iterator.next();
                            builder.include(new com.amap.api.maps.model.LatLng(mo.getLatitude(), mo.getLongitude()));
                        }
                    }
                }
            }

            LatLngBounds latLngBounds = builder.build();
            // Three camera paths: the width/height overload when both paddings are positive;
            // otherwise the single-int overload when panDuration is positive; otherwise the
            // padding rectangle from setBoundsPadding, which is all zeros by default. All three
            // animate, whereas panInViewList moves the camera without animation.
            if(paddingWidth > 0 && paddingHeight > 0) {
                this.aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, paddingWidth, paddingHeight, panDuration));
            } else if(panDuration > 0) {
                this.aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, panDuration));
            } else {
                this.aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, this.padding.left, this.padding.top, this.padding.right, this.padding.bottom));
            }
        }

    }

    public void setBoundsPadding(int left, int top, int right, int bottom) {
        // Read only by the last fallback in panPolygonInView; setting these values does not move
        // the camera now.
        this.padding.left = left;
        this.padding.top = top;
        this.padding.right = right;
        this.padding.bottom = bottom;
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        // Only left and bottom are used, as the logo margins. aMap must be non-null.
        UiSettings uiSettings = this.aMap.getUiSettings();
        uiSettings.setLogoLeftMargin(left);
        uiSettings.setLogoBottomMargin(bottom);
    }

    @Override
    public void setZoomAnimated(int lineWidth, float lineAlpha) {
        // Stored only. They are picked up by the next route overlay built in onDriveRouteSearched
        // and are not applied to lines already drawn.
        this.lineWidth = lineWidth;
        this.lineAlpha = lineAlpha;
    }

    @Override
    public void onMapLoaded() {
        // SDK load callback, registered in initMap.
        this.mapLoaded = true;
    }

    @Override
    public void scrollMapBy(int x, int y) {
        // Scrolls by pixel offsets over 300 ms. aMap must be non-null.
        this.aMap.animateCamera(CameraUpdateFactory.scrollBy((float)x, (float)y), 300L, (AMap.CancelableCallback)null);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if(this.aMap != null) {
            // Every overlay on the map is removed first, including markers, even when the search
            // failed; markerById and overlayById keep their entries.
            this.aMap.clear();
            // A non-success rCode shows nothing. A null result or a null path list shows one
            // failure toast, and an empty path list shows the other.
            if(rCode == AMapException.CODE_AMAP_SUCCESS) {
                if(result != null && result.getPaths() != null) {
                    if(result.getPaths().size() > 0) {
                        this.driveResult = result;
                        // Only the first path is drawn, with the stored waypoints, markers and
                        // line style. Node icons are shown and the line uses a single colour.
                        // removeFromMap runs before addToMap so the overlay's shapes are not added
                        // twice, and zoomToSpan then fits the camera to the route.
                        DrivePath item = result.getPaths().get(0);
                        DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(this.getContext(), this.aMap, item, this.driveResult.getStartPos(), this.driveResult.getTargetPos(),  this.routeFrom, this.routeMarkers,this.lineWidth,this.lineAlpha);
                        drivingRouteOverlay.setNodeIconVisibility(true);
                        drivingRouteOverlay.setIsColorfulline(false);
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();
                    } else {
                        MfwToast.showMessage("搜索路线失败了");
                    }
                } else {
                    MfwToast.showMessage("搜索路线失败");
                }
            }
        }

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
    }



    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
    }

    @Override
    public boolean isMarkerShown(BaseMarker marker) {
        if(marker != null) {
            Marker ato = marker.getAMapMarker();
            if(ato != null) {
                // Reports whether the marker's info window is showing, not whether the marker is
                // drawn. Returns false for a marker that was never drawn.
                return ato.isInfoWindowShown();
            }
        }

        return false;
    }

    @Override
    public List<? extends BaseMarker> addMarkers(List<? extends BaseMarker> markers,InfoWindowAdapter adapter,boolean autoZoom,int animateDuration,boolean drawLine,int lineColor,int lineWidth,int maxZoom,int paddingWidth,int paddingHeight,MarkerAnchor anchor,MarkerAnchor markerAnchor){
        // A null or empty list returns null and leaves the previous markers list in place.
        if(markers != null && markers.size() != 0) {
            this.markers = markers;
            if(this.aMap != null) {
                PolylineOptions opt = new PolylineOptions();
                // Markers are drawn one by one when a line is requested or clustering is off.
                // Otherwise the batch goes to the cluster manager, and nothing is added if the
                // manager does not exist.
                if(drawLine || !this.useCluster) {
                    Iterator iterator = markers.iterator();

                    while(iterator.hasNext()) {
                        BaseMarker tempMo = (BaseMarker)iterator.next();
                        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(tempMo.getLatitude(), tempMo.getLongitude());
                        MarkerOptions options = new MarkerOptions();
                        options.position(latLng);
                        this.applyMarkerOptions(tempMo, options);
                        // Only markers with a usable icon are drawn and registered; with drawLine
                        // on, their positions still join the line.
                        if(options.getIcon() != null || CollectionUtils.isNotEmpty(options.getIcons())) {
                            Marker overlay = this.aMap.addMarker(options);
                            tempMo.setMarkerId(overlay.getId());
                            tempMo.setAMapMarker(overlay);
                            this.overlayById.put(overlay.getId(), overlay);
                            this.markerById.put(overlay.getId(), tempMo);
                        }

                        if(drawLine) {
                            opt.add(latLng);
                        }
                    }
                } else if(this.clusterManager != null) {
                    this.clusterManager.addItems((Collection<BaseMarker>) markers);
                }

                if(drawLine) {
                    // One polyline joins every marker in list order, using the given colour and
                    // width in pixels.
                    opt.color(lineColor).width((float)lineWidth);
                    this.aMap.addPolyline(opt);
                }

                if(this.aMap != null) {
                    this.setBaseInfoWindowAdapter(null);
                }
            }

            if(autoZoom) {
                // maxZoom is passed to panInView as the count of markers to fit, taken from the
                // end of the list. Example: 10 markers with maxZoom 3 fit the last three, and -1
                // fits all of them.
                this.panInView(animateDuration, maxZoom, paddingWidth, paddingHeight);
            }

            // Returns a CopyOnWriteArrayList holding the same marker objects as the stored list.
            return new CopyOnWriteArrayList(this.markers);
        } else {
            return null;
        }
    }

    @Override
    public void setCustomMapStyleWithByte(boolean isCustom, byte[] data, byte[] extraData, byte[] textureData) {
        // This method and the two below it set a custom style from byte arrays, file paths or a
        // style id. Each one dereferences aMap without a check, and isCustom false turns custom
        // styling off.
        this.aMap.setCustomMapStyle(new CustomMapStyleOptions().setEnable(isCustom).setStyleData(data).setStyleExtraData(extraData).setStyleTextureData(textureData));
    }

    @Override
    public void setCustomMapStyleWithPath(boolean isCustom, String data, String extraData, String textureData) {
        this.aMap.setCustomMapStyle(new CustomMapStyleOptions().setEnable(isCustom).setStyleDataPath(data).setStyleExtraPath(extraData).setStyleTexturePath(textureData));
    }

    @Override
    public void setCustomMapStyleByID(boolean isCustom, String customMapStyleId) {
        this.aMap.setCustomMapStyle(new CustomMapStyleOptions().setEnable(isCustom).setStyleId(customMapStyleId));
    }

    @Override
    public void selectMarker(BaseMarker markerSelect) {
        // The previous info window is hidden first, then the new one is shown and recorded. If the
        // new marker is not drawn, the old window is still hidden but selectedMarker keeps
        // pointing at the old marker. Selecting the same marker hides its window and shows it
        // again.
        if(markerSelect != null) {
            Marker marker = markerSelect.getAMapMarker();
            if (selectedMarker != null && selectedMarker.getAMapMarker() != null) {
                selectedMarker.getAMapMarker().hideInfoWindow();
            }

            if (marker != null) {
                selectedMarker = markerSelect;
                marker.showInfoWindow();
            }
        }

    }

    @Override
    public void moveCameraWithCallback(double latitude, double longtitude, int animateDuration, BoundsCallback callback) {
        if(this.aMap != null) {
            this.aMap.animateCamera(CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(latitude, longtitude)), (long)animateDuration, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                }
            });
        }

    }

    @Override
    public void moveCamera(double latitude, double longitude, float zoom, int animateDuration) {
        if(this.aMap != null) {
            // The duration is in milliseconds, and no completion callback is used.
            this.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(latitude, longitude), zoom), (long)animateDuration, (AMap.CancelableCallback)null);
        }

    }

    @Override
    public void moveCamera(double latitude, double longitude, int animateDuration) {
        if(this.aMap != null) {
            this.aMap.animateCamera(CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(latitude, longitude)), (long)animateDuration, (AMap.CancelableCallback)null);
        }

    }

    @Override
    public void moveCameraWithCallbackList(List<BaseMarker> list, int padding, int animateDuration, BoundsCallback callback) {
        // Fits every marker in the list with the same pixel padding on each side over
        // animateDuration ms. A null or empty list, or a missing map, leaves the camera as it is.
        if(list != null && !list.isEmpty() && this.aMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (BaseMarker mo : list) {
                builder.include(new com.amap.api.maps.model.LatLng(mo.getLatitude(), mo.getLongitude()));
            }

            LatLngBounds latLngBounds = builder.build();
            this.aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding), (long)animateDuration, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                }
            });
        }

    }

    @Override
    public void setClusterConfig(ClusterConfig config) {
    }

    @Override
    public void setUseCluster(boolean useCluster) {
        // Call this before installing camera or marker-click listeners and before adding markers.
        // Those calls read the flag at that moment, and their clustering paths need the manager
        // created here, which is created only once.
        this.useCluster = useCluster;
        if(useCluster && this.clusterManager == null) {
            this.clusterManager = new ClusterManager<>();
        }
    }

    @Override
    public void addCircle(BaseMarker basemarker, MapConfig mapConfig) {
    }

    @Override
    public void snapShotMap(SnapshotListener snapshotListener) {
        if(this.aMap != null) {
            this.aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    throw null;
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int status) {
                    throw null;
                }
            });
        }

    }

    @Override
    public MapSettings addPolygonLine(List<BaseMarker> basemarkers, MapSettings.Key param) {
        List<com.amap.api.maps.model.LatLng> list = new ArrayList<>();

        for (BaseMarker mo : basemarkers) {
            list.add(new com.amap.api.maps.model.LatLng(mo.getLatitude(), mo.getLongitude()));
        }

        (new PolylineOptions()).addAll(list);
        throw null;
    }

    private CameraPositionChangeListener getCameraListener() {
        return this.cameraListener;
    }

    private LocationSource.OnLocationChangedListener getLocationListener() {
        // Null until the location source installed by getMyLocation is activated.
        return this.amapListener;
    }

    public static void notifyLocation(MyLocationChangeListener locationListener, Location location) {
        // Same as dispatchLocation: null arguments are ignored.
        dispatchLocation(locationListener, location);
    }

}
