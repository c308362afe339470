// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap draws through native code,
// which does not load here): plain model classes with the members the app calls.
package com.amap.api.maps.model;

public class MyLocationStyle {
    boolean showMyLocation = true;
    int myLocationType;

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
