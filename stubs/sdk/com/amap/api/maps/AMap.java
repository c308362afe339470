// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap draws through native code,
// which does not load here): the map of a TextureMapView. It keeps its markers, lines, polygons,
// camera and listeners, and calls back: map loaded (once the view is created), marker and map
// clicks (from taps on the view), camera changes (after each move) and my-location changes (from
// the location source it is given).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    private int nextId;
    private CameraPosition camera;
    private Point pointToCenter;
    private int mapType = MAP_TYPE_NORMAL;
    private CustomMapStyleOptions customMapStyle;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private Location myLocation;

    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    AMap(TextureMapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera != null ? camera : new CameraPosition.Builder().build();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] added = new Marker[1];
        added[0] = new Marker("Marker" + (++nextId), options, () -> {
            markers.remove(added[0]);
            view.invalidate();
        });
        markers.add(added[0]);
        view.invalidate();
        return added[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline[] added = new Polyline[1];
        added[0] = new Polyline(options, () -> {
            polylines.remove(added[0]);
            view.invalidate();
        });
        polylines.add(added[0]);
        view.invalidate();
        return added[0];
    }

    public Polygon addPolygon(PolygonOptions options) {
        final Polygon[] added = new Polygon[1];
        added[0] = new Polygon(options, () -> {
            polygons.remove(added[0]);
            view.invalidate();
        });
        polygons.add(added[0]);
        view.invalidate();
        return added[0];
    }

    /** Removes every marker, line and polygon. */
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        view.invalidate();
    }

    /** The visible markers whose position falls inside the view (all of them before layout). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<>();
        Projection projection = getProjection();
        for (Marker marker : markers) {
            Point point = projection.toScreenLocation(marker.getPosition());
            boolean inside = view.getWidth() == 0
                    || (point.x >= 0 && point.y >= 0 && point.x <= view.getWidth() && point.y <= view.getHeight());
            if (marker.isVisible() && inside) {
                shown.add(marker);
            }
        }
        return shown;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, pointToCenter != null ? pointToCenter
                : new Point(view.getWidth() / 2, view.getHeight() / 2));
    }

    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
    }

    /**
     * This stub calls onCameraChange and then onCameraChangeFinish, once each and before
     * returning, for every move; AMap reports changes while the camera moves and reports the
     * finish when it stops.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera, view.getWidth(), view.getHeight());
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** Moves at once (the stand-in does not animate), then reports the move as finished. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * durationMs is ignored and onFinish runs before this returns, so onCancel is never called in
     * this stub; AMap animates over the duration and can cancel.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * The type is only stored and nothing in this stub reads it, whereas AMap redraws the base map
     * in that type.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * Only stored, like the map type: this stub applies no style.
     */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
        this.customMapStyle = options;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        this.locationSource = source;
        if (source != null && myLocationEnabled) {
            source.activate(this::onLocationChanged);
        }
    }

    /** Turning it on asks the location source for locations; off stops it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(this::onLocationChanged);
            } else {
                locationSource.deactivate();
            }
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The location the map shows as "my location", or null. */
    Location shownLocation() {
        return myLocationEnabled && myLocationStyle.isMyLocationShowing() ? myLocation : null;
    }

    private void onLocationChanged(Location location) {
        if (!myLocationEnabled || location == null) {
            return;
        }
        myLocation = location;
        view.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    /** The stand-in draws no info window of its own; this is the adapter that would. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    void onLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    /**
     * A tap: the top-most visible marker whose icon covers the point gets it (its info window opens
     * unless the listener consumes the click; a second tap on an open window is an info-window
     * click), else the map does.
     */
    void onTap(float x, float y, boolean longPress) {
        Projection projection = getProjection();
        Marker hit = null;
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getIcon() == null || marker.getIcon().getBitmap() == null) {
                continue;
            }
            Bitmap icon = marker.getIcon().getBitmap();
            Point at = projection.toScreenLocation(marker.getPosition());
            float left = at.x - marker.getAnchorU() * icon.getWidth();
            float top = at.y - marker.getAnchorV() * icon.getHeight();
            boolean covers = x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight();
            if (covers && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit == null) {
            com.amap.api.maps.model.LatLng latLng = projection.fromScreenLocation(new Point((int) x, (int) y));
            if (longPress && mapLongClickListener != null) {
                mapLongClickListener.onMapLongClick(latLng);
            } else if (!longPress && mapClickListener != null) {
                mapClickListener.onMapClick(latLng);
            }
            return;
        }
        if (hit.isInfoWindowShown() && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(hit);
            return;
        }
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(hit);
        if (!consumed) {
            for (Marker marker : markers) {
                marker.hideInfoWindow();
            }
            hit.showInfoWindow();
        }
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(com.amap.api.maps.model.LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(com.amap.api.maps.model.LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Builds the views of a marker's info window; the stand-in shows none. */
    public interface InfoWindowAdapter {
    }
}
