// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap draws through native code,
// which does not load here): the map view. It holds an AMap, reports the map loaded once created,
// turns taps into marker and map clicks, and draws plainly: a flat background, polygons, lines
// and marker icons where the camera puts them (no tiles).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts an AMap and paints it through its own onDraw instead of the SDK's native map rendering;
 * the map reports loaded only after onCreate is called.
 */
public class TextureMapView extends FrameLayout {
    private static final int LAND = 0xFFEDEFE6;
    private static final int MY_LOCATION = 0xFF2F7CF6;
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean created;
    private float downX;
    private float downY;

    public TextureMapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new AMap(this, null);
        setWillNotDraw(false);
    }

    public TextureMapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(this, options != null ? options.camera : null);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /** The map counts as loaded once the view is created, on the next turn of the main loop. */
    public void onCreate(Bundle savedInstanceState) {
        if (!created) {
            created = true;
            new Handler(Looper.getMainLooper()).post(map::onLoaded);
        }
    }

    /**
     * Like onPause, onLowMemory and onSaveInstanceState below, this does nothing in this stub,
     * whereas the SDK's map view uses these calls to resume and pause rendering, free memory and
     * save map state.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    boolean longPress = event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
                    map.onTap(event.getX(), event.getY(), longPress);
                } else if (map.getUiSettings().scrollGesturesEnabled) {
                    // A drag moves the camera once, by the whole drag, when the finger lifts,
                    // unlike the SDK, which pans while the finger moves.
                    map.moveCamera(CameraUpdateFactory.scrollBy(downX - event.getX(), downY - event.getY()));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(LAND);
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.FILL);
        for (Polygon polygon : new ArrayList<>(map.polygons)) {
            Path path = path(projection, polygon.getPoints());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : new ArrayList<>(map.polylines)) {
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path(projection, line.getPoints()), paint);
        }
        Location myLocation = map.shownLocation();
        if (myLocation != null) {
            Point at = projection.toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(MY_LOCATION);
            canvas.drawCircle(at.x, at.y, 12, paint);
        }
        List<Marker> markers = new ArrayList<>(map.markers);
        markers.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getIcon() == null || marker.getIcon().getBitmap() == null) {
                continue;
            }
            Bitmap icon = marker.getIcon().getBitmap();
            Point at = projection.toScreenLocation(marker.getPosition());
            canvas.drawBitmap(icon, at.x - marker.getAnchorU() * icon.getWidth(),
                    at.y - marker.getAnchorV() * icon.getHeight(), null);
        }
    }

    private static Path path(Projection projection, List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point point = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        return path;
    }
}
