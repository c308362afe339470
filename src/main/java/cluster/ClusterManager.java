/*
 * Keeps the items a map view clusters and serves as both the AMap and the Google map camera and
 * marker-click listener, passing events on to the two listeners the view sets. Camera moves reach
 * the camera listener as PolylineStyle values: the zoom travels in the stroke width, and a
 * finished move also carries the camera target's latitude and longitude. A click is matched to its
 * item through the Renderer's map from drawn marker to item, so the item list and that map must
 * change together, as removeItem and clearItems do.
 */
package cluster;

import com.amap.api.maps.AMap;
import com.google.android.gms.maps.GoogleMap;
import com.calterio.widget.map.model.BaseMarker;

import app.map.PolylineStyle;
import listener.CameraPositionChangeListener;
import listener.MarkerClickListener;
import marker.MarkerSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups a map view's markers when clustering is on: it keeps the items, stands as the map's
 * camera and marker listener, and hands camera moves and clicks on to the view's listeners. The
 * renderer maps each drawn map marker back to its item.
 */
public class ClusterManager<T extends MarkerSource> implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener,
        GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener {

    private final List<T> items = new ArrayList<>();
    private final Renderer<T> renderer = new Renderer<>();
    private CameraPositionChangeListener cameraListener;
    private MarkerClickListener markerClickListener;

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void removeItem(T item) {
        items.remove(item);
        // Drops from the marker map an entry whose value is this item, so a click on its old
        // marker no longer finds it; only one such entry goes per call.
        renderer.markers.values().remove(item);
    }

    public void updateItem(T item) {
        // Stops the item from being listed twice, though addItems makes no such check.
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void clearItems() {
        items.clear();
        renderer.markers.clear();
    }

    public Renderer<T> getRenderer() {
        return renderer;
    }

    public void setOnCameraChangeListener(CameraPositionChangeListener listener) {
        this.cameraListener = listener;
    }

    public void setOnGAMarkerClickListener(MarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    @Override
    public void onCameraChange(com.amap.api.maps.model.CameraPosition position) {
        if (cameraListener != null) {
            // AMap calls this while the camera is still moving, so only the zoom is sent, and to
            // onCameraChange rather than the finish callback.
            cameraListener.onCameraChange(new PolylineStyle().setStrokeWidth(position.zoom));
        }
    }

    @Override
    public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition position) {
        finish(position.zoom, position.target.latitude, position.target.longitude);
    }

    @Override
    public void onCameraChange(com.google.android.gms.maps.model.CameraPosition position) {
        // The Google callback takes the same finish path as AMap's onCameraChangeFinish, so the
        // listener gets the zoom and target from either map.
        finish(position.zoom, position.target.latitude, position.target.longitude);
    }

    private void finish(float zoom, double latitude, double longitude) {
        if (cameraListener != null) {
            PolylineStyle style = new PolylineStyle().setStrokeWidth(zoom);
            style.setLatitude(latitude);
            style.setLongitude(longitude);
            cameraListener.onCameraChangeFinish(style);
        }
    }

    @Override
    public boolean onMarkerClick(com.amap.api.maps.model.Marker marker) {
        return click(renderer.markers.get(marker));
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        return click(renderer.markers.get(marker));
    }

    private boolean click(T item) {
        // True only when the clicked marker maps to a BaseMarker item and the listener is set and
        // consumes the click; an unmapped marker gives null and so false, which leaves the click
        // to the map.
        return item instanceof BaseMarker && markerClickListener != null
                && markerClickListener.onMarkerClick((BaseMarker) item);
    }

    public static class Renderer<T> {
        final Map<Object, T> markers = new HashMap<>();

        public T getClusterItem(Object marker) {
            return markers.get(marker);
        }
    }
}
