package com.calterio.widget.map.model;

/**
 * A coordinate of the map widget, the same for the Google and AMap views; zoom is the level a map
 * centred here starts at.
 */
public class LatLng {
    private double latitude;
    private double longitude;
    public float zoom = 10f;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getZoom() {
        return zoom;
    }
}
