package com.calterio.aichat.xm.business.itinerary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calterio.widget.map.view.AMap3dView;
import com.calterio.widget.map.view.GAMapView;

/**
 * The map of the itinerary and route-line screens: a GAMapView whose AMap view the screens reach
 * for the SDK map itself (null before onCreate, or when the map is Google's).
 */
public class ItineraryMapView extends GAMapView {

    public ItineraryMapView(Context context) {
        super(context);
    }

    public ItineraryMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItineraryMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AMap3dView getAMap() {
        return mapView instanceof AMap3dView ? (AMap3dView) mapView : null;
    }
}
