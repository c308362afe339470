// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap draws through native code,
// which does not load here): plain model classes with the members the app calls.
package com.amap.api.maps.model;

import java.util.ArrayList;

/** A marker the map keeps; remove() takes it off its map. */
public final class Marker {
    private final String id;
    private final Runnable onRemove;
    private LatLng position;
    private BitmapDescriptor icon;
    private ArrayList<BitmapDescriptor> icons;
    private int period;
    private float anchorU;
    private float anchorV;
    private float zIndex;
    private final String title;
    private final String snippet;
    private boolean visible;
    private boolean infoWindowShown;

    public Marker(String id, MarkerOptions options, Runnable onRemove) {
        this.id = id;
        this.onRemove = onRemove;
        position = options.position;
        icon = options.icon;
        icons = options.icons;
        period = options.period;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
        title = options.title;
        snippet = options.snippet;
        visible = options.visible;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The icon shown now: the single icon, else the first frame of the animated ones. */
    public BitmapDescriptor getIcon() {
        return icon != null || icons == null || icons.isEmpty() ? icon : icons.get(0);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        this.icons = null;
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        this.icon = null;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        onRemove.run();
    }
}
