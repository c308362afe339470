package com.calterio.widget.map.view;

import android.location.Location;

import com.amap.api.maps.AMap;

import listener.MyLocationChangeListener;

/**
 * Passes each AMap location change on to AMap3dView.notifyLocation.
 */
public final class MyLocationListener implements AMap.OnMyLocationChangeListener {

    public MyLocationListener(final MyLocationChangeListener listener) {
    }

    @Override
    public final void onMyLocationChange(Location location) {
        // The first argument is always null here; only the location is forwarded.
        AMap3dView.notifyLocation(null, location);
    }
}
