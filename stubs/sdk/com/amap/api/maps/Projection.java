// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap draws through native code,
// which does not load here): screen point <-> coordinate for the camera at the time it is
// asked for, in Web Mercator with 256-pixel tiles, the camera target at the view's centre point.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final Point center;

    Projection(CameraPosition camera, Point center) {
        this.camera = camera;
        this.center = center;
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /** World pixel of a coordinate at the given zoom. */
    static PointF toWorld(LatLng latLng, float zoom) {
        double size = worldSize(zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latLng.latitude))));
        double x = (latLng.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new PointF((float) x, (float) y);
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double lng = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF target = toWorld(camera.target, camera.zoom);
        PointF point = toWorld(latLng, camera.zoom);
        return new Point(Math.round(point.x - target.x + center.x), Math.round(point.y - target.y + center.y));
    }

    public LatLng fromScreenLocation(Point point) {
        PointF target = toWorld(camera.target, camera.zoom);
        return fromWorld(target.x + point.x - center.x, target.y + point.y - center.y, camera.zoom);
    }
}
