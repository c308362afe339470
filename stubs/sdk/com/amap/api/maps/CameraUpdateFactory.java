// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap draws through native code,
// which does not load here): camera moves to a point, a zoom, a shift, or the view fitted to
// bounds (zoom 3 to 20, as the map allows).
package com.amap.api.maps;

import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(latLng, camera.zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(latLng, clampZoom(zoom), camera.tilt, camera.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(camera.target, clampZoom(zoom), camera.tilt, camera.bearing));
    }

    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate((camera, width, height) -> {
            PointF target = Projection.toWorld(camera.target, camera.zoom);
            LatLng moved = Projection.fromWorld(target.x + xPixel, target.y + yPixel, camera.zoom);
            return new CameraPosition(moved, camera.zoom, camera.tilt, camera.bearing);
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate((camera, viewWidth, viewHeight) ->
                fit(camera, bounds, width, height, padding, padding, padding, padding));
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right, final int top, final int bottom) {
        return new CameraUpdate((camera, width, height) -> fit(camera, bounds, width, height, left, right, top, bottom));
    }

    /**
     * The zoom at which the bounds fill the area left inside the paddings, and the target that puts
     * them in that area's middle. A view not laid out yet keeps its zoom and centres the bounds.
     */
    private static CameraPosition fit(CameraPosition camera, LatLngBounds bounds, int width, int height,
                                      int left, int right, int top, int bottom) {
        PointF sw = Projection.toWorld(bounds.southwest, 0);
        PointF ne = Projection.toWorld(bounds.northeast, 0);
        double spanX = Math.abs(ne.x - sw.x);
        double spanY = Math.abs(sw.y - ne.y);
        int areaWidth = width - left - right;
        int areaHeight = height - top - bottom;
        float zoom = camera.zoom;
        if (areaWidth > 0 && areaHeight > 0) {
            double scale = Math.min(spanX > 0 ? areaWidth / spanX : Double.MAX_VALUE,
                    spanY > 0 ? areaHeight / spanY : Double.MAX_VALUE);
            zoom = clampZoom((float) (Math.log(scale) / Math.log(2)));
        }
        double worldScale = Projection.worldSize(zoom) / 256;
        double centerX = (sw.x + ne.x) / 2 * worldScale;
        double centerY = (sw.y + ne.y) / 2 * worldScale;
        // the bounds' centre goes to the middle of the padded area, the target to the view's middle
        centerX -= (left - right) / 2.0;
        centerY -= (top - bottom) / 2.0;
        return new CameraPosition(Projection.fromWorld(centerX, centerY, zoom), zoom, camera.tilt, camera.bearing);
    }
}
