/*
 * A driving-route map overlay for itineraries that passes its map, path, start and end points,
 * through points and markers unchanged to DriveRouteOverlay. The second constructor also forwards
 * a line colour and width.
 */
package com.calterio.aichat.xm.business.itinerary.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.calterio.widget.map.model.BaseMarker;
import com.calterio.widget.map.utils.DriveRouteOverlay;

import java.util.List;

public class ItineraryDrivingRouteOverlay extends DriveRouteOverlay {

    public ItineraryDrivingRouteOverlay(Context context, AMap amap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList, List<? extends BaseMarker> markers) {
        super(context, amap, drivePath, start, end, throughPointList, markers);
    }

    public ItineraryDrivingRouteOverlay(Context context, AMap amap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList, List<? extends BaseMarker> markers, int color, float width) {
        super(context, amap, drivePath, start, end, throughPointList, markers, color, width);
    }

    /**
     * Delegates directly to the parent, so polylines are added exactly as DriveRouteOverlay adds
     * them.
     */
    @Override
    public void addPolyLine(PolylineOptions polylineOptions) {
        super.addPolyLine(polylineOptions);
    }
}
