/*
 * Carries the switches for map gestures, layers and on-screen controls plus a map type as a
 * Parcelable value, so one set of choices can pass between components. Callers set fields through
 * setters or directly; writeToParcel stores each switch as an int 1 or 0 and createFromParcel
 * rebuilds an option through the same setters. Defaults are rotate, scroll, zoom, my-location,
 * traffic, compass and zoom controls on; tilt, indoor and scale controls off; map type 0.
 */
package com.calterio.widget.map.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class GAMapOption implements Parcelable {
    public boolean rotateEnabled = true;
    public boolean scrollEnabled = true;
    public boolean zoomEnabled = true;
    public boolean tiltEnabled = false;
    public boolean myLocationEnabled = true;
    public boolean trafficEnabled = true;
    public boolean compassEnabled = true;
    public boolean indoorEnabled = false;
    /**
     * Passed through unchanged; 0 unless set, and the class puts no range on it.
     */
    public int mapType;
    public boolean zoomControlsEnabled = true;
    /**
     * Not written to the Parcel, so an unparcelled option reports false whatever the sender held.
     */
    public boolean scaleControlsEnabled = false;

    public GAMapOption() {
    }

    public boolean getCompassEnabled() {
        return this.compassEnabled;
    }

    public boolean getRotateEnabled() {
        return this.rotateEnabled;
    }

    public boolean getIndoorEnabled() {
        return this.indoorEnabled;
    }

    public boolean getScrollEnabled() {
        return this.scrollEnabled;
    }

    public boolean getZoomEnabled() {
        return this.zoomEnabled;
    }

    public boolean getMyLocationEnabled() {
        return this.myLocationEnabled;
    }

    public boolean getTrafficEnabled() {
        return this.trafficEnabled;
    }

    public void setCompassEnabled(boolean isCompass) {
        this.compassEnabled = isCompass;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setRotateEnabled(boolean enable) {
        this.rotateEnabled = enable;
    }

    public void setIndoorEnabled(boolean enalbe) {
        this.indoorEnabled = enalbe;
    }

    public void setScrollEnabled(boolean enable) {
        this.scrollEnabled = enable;
    }

    public void setZoomEnabled(boolean enable) {
        this.zoomEnabled = enable;
    }

    public void setMyLocationEnabled(boolean enable) {
        this.myLocationEnabled = enable;
    }

    public void setTrafficEnabled(boolean enable) {
        this.trafficEnabled = enable;
    }

    public void setTiltEnabled(boolean enable) {
        this.tiltEnabled = enable;
    }

    public void setZoomControlsEnabled(boolean enable) {
        this.zoomControlsEnabled = enable;
    }

    public boolean isZoomControlsEnabled() {
        return this.zoomControlsEnabled;
    }

    public boolean isScaleControlsEnabled() {
        return this.scaleControlsEnabled;
    }

    /**
     * True while every gesture (scroll, zoom, rotate, tilt) is on.
     */
    public boolean isAllGesturesEnabled() {
        // With the defaults this is false because tiltEnabled starts off; calling
        // setTiltEnabled(true) alone makes it true.
        return scrollEnabled && zoomEnabled && rotateEnabled && tiltEnabled;
    }

    /**
     * Read order must match writeToParcel: six flags, then mapType, then indoor, then compass and
     * zoom controls.
     */
    public static final Parcelable.Creator<GAMapOption> CREATOR = new Parcelable.Creator<GAMapOption>() {
        @Override
        public GAMapOption createFromParcel(Parcel source) {
            // Only an exact 1 reads as true; any other int, such as 2 or -1, becomes false.
            int rotateEnabled = source.readInt();
            int scrollEnabled = source.readInt();
            int zoomEnabled = source.readInt();
            int tiltEnabled = source.readInt();
            int myLocationEnabled = source.readInt();
            int trafficEnabled = source.readInt();
            // mapType sits between traffic and indoor in the stream; reading it at another
            // position would shift every later field.
            int mayType = source.readInt();
            int indoorEnagle = source.readInt();
            int compassEnabled = source.readInt();
            int zoomControlsEnabled = source.readInt();
            GAMapOption option = new GAMapOption();
            option.setRotateEnabled(rotateEnabled == 1);
            option.setScrollEnabled(scrollEnabled == 1);
            option.setZoomEnabled(zoomEnabled == 1);
            option.setTiltEnabled(tiltEnabled == 1);
            option.setMyLocationEnabled(myLocationEnabled == 1);
            option.setTrafficEnabled(trafficEnabled == 1);
            option.setMapType(mayType);
            option.setIndoorEnabled(indoorEnagle == 1);
            option.setCompassEnabled(compassEnabled == 1);
            option.setZoomControlsEnabled(zoomControlsEnabled == 1);
            return option;
        }

        @Override
        public GAMapOption[] newArray(int size) {
            return new GAMapOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes 1 or 0; a new field has to be added at the same position here and
        // in createFromParcel, or every value after it is read into the wrong field.
        dest.writeInt(rotateEnabled ? 1 : 0);
        dest.writeInt(scrollEnabled ? 1 : 0);
        dest.writeInt(zoomEnabled ? 1 : 0);
        dest.writeInt(tiltEnabled ? 1 : 0);
        dest.writeInt(myLocationEnabled ? 1 : 0);
        dest.writeInt(trafficEnabled ? 1 : 0);
        dest.writeInt(mapType);
        dest.writeInt(indoorEnabled ? 1 : 0);
        dest.writeInt(compassEnabled ? 1 : 0);
        dest.writeInt(zoomControlsEnabled ? 1 : 0);
    }
}
