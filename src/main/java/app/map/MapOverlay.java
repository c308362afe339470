/*
 * Carries one overlay's markers and the shapes drawn for it in both the AMap and Google Maps SDKs.
 * It also holds day and night color schemes, and nightMode picks between them. Color getters fall
 * back to a fresh default scheme when the active one is unset. Setting the Google polygon computes
 * the marker bounds once, so markers should be filled before that call.
 */
package app.map;

import android.graphics.Color;

import com.amap.api.maps.model.Polyline;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.calterio.widget.map.model.BaseMarker;

import java.util.ArrayList;

public class MapOverlay {
    /**
     * Channel values are passed straight to Color, so each should lie in 0 to 255.
     */
    public static class ColorScheme {
        public int red = 61;
        public int green = 197;
        public int blue = 173;
        public int alpha = 128;

        public int getArgb() {
            return Color.argb(alpha, red, green, blue);
        }

        public int getRgb() {
            return Color.rgb(red, green, blue);
        }
    }

    public ArrayList<BaseMarker> markers = new ArrayList<>();
    public int index;
    public ColorScheme dayColors;
    public ColorScheme nightColors;
    public boolean nightMode;
    public Polyline amapPolyline;
    public com.google.android.gms.maps.model.Polyline googlePolyline;
    public com.amap.api.maps.model.Polygon amapPolygon;
    public Polygon googlePolygon;
    public LatLngBounds bounds;

    public MapOverlay() {

    }

    public ArrayList<BaseMarker> getMarkers() {
        return markers;
    }

    /**
     * With the active scheme set, returns its ARGB including alpha. Otherwise returns the default
     * scheme as opaque RGB, because Color.rgb fixes alpha at 255.
     */
    public int getColor() {
        if (isNightMode()) {
            if (nightColors != null)
                return nightColors.getArgb();
        } else {
            if (dayColors != null)
                return dayColors.getArgb();
        }
        return new ColorScheme().getRgb();
    }

    public int getIndex() {
        return index;
    }

    /**
     * Unlike getColor, this always drops alpha and returns the active or default scheme fully
     * opaque.
     */
    public int getBaseColor() {
        if (nightMode) {
            return (nightColors == null ? new ColorScheme() : nightColors).getRgb();
        } else {
            return (dayColors == null ? new ColorScheme() : dayColors).getRgb();
        }
    }

    public boolean isNightMode() {
        return nightMode;
    }

    /**
     * True only for partial alpha. Both 0 and 255 count as not transparent, and so does an unset
     * active scheme.
     */
    public boolean isTransparent() {
        int alpha;
        if (isNightMode()) {
            if (nightColors != null) {
                alpha = nightColors.alpha;
                return alpha > 0 && alpha < 255;
            }
        } else {
            if (dayColors != null) {
                alpha = dayColors.alpha;
                return alpha > 0 && alpha < 255;
            }
        }
        return false;
    }

    public void setAmapPolygon(com.amap.api.maps.model.Polygon polygon) {
        this.amapPolygon = polygon;
    }

    public void setGooglePolygon(Polygon polygon) {
        this.googlePolygon = polygon;
        // Bounds are built only on the first call and kept afterwards. markers needs at least one
        // entry here, because the Google builder cannot build bounds from no points.
        if (this.bounds == null) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (BaseMarker marker: this.markers) {
                LatLng position = new LatLng(marker.getLatitude(), marker.getLongitude());
                boundsBuilder.include(position);
            }
            bounds = boundsBuilder.build();
        }
    }

    public void setGooglePolyline(com.google.android.gms.maps.model.Polyline googlePolyline) {
        this.googlePolyline = googlePolyline;
    }

    public void setAmapPolyline(Polyline amapPolyline) {
        this.amapPolyline = amapPolyline;
    }
}
