/*
 * Bridges AMap's my-location callback to the widget's MyLocationChangeListener, which is fixed at
 * construction; delivery itself is left to the static AMap3dView.notifyLocation.
 */
package com.calterio.widget.map.view;

import android.location.Location;

import com.amap.api.maps.AMap;

import listener.MyLocationChangeListener;

public final class MyLocationListener implements AMap.OnMyLocationChangeListener {

    /**
     * Final and set once, so every update from this adapter targets the same listener.
     */
    private final MyLocationChangeListener listener;

    public MyLocationListener(final MyLocationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onMyLocationChange(Location location) {
        // The registered listener and the location are forwarded.
        AMap3dView.notifyLocation(listener, location);
    }
}
