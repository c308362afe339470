/*
 * Holds one map point with its icon, text and sort order, and keeps handles to the Google Maps and
 * AMap markers drawn for it so that z-order changes reach whichever one is attached. Callers fill
 * the public fields or setters, attach the engine marker after drawing it, and later read the
 * anchors to place the icon. Only position, icon, snippet and sort order travel through a Parcel;
 * every other field comes back as the two-argument constructor leaves it, with a fresh empty
 * extras.
 */
package com.calterio.widget.map.model;

import marker.MarkerSource;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.gms.maps.model.Marker;
import com.calterio.widget.map.view.AnchorValue;
import com.calterio.widget.map.view.MarkerAnchor;

import java.util.ArrayList;

public class BaseMarker implements MarkerSource, Parcelable {

    public double latitude;
    public double longitude;
    public boolean visible = true;
    public Bitmap bitmap = null;
    public String snippet = "";
    public Object data;
    public int index;
    /**
     * Allocated only by the two-argument constructor; a marker built with the no-argument
     * constructor has a null extras.
     */
    public SparseArray<Object> extras;
    /**
     * Defaults to -1 when no order was set, and is one of the few fields carried through a Parcel.
     */
    public int sortOrder = -1;
    /**
     * Attached after the marker is drawn; while this or aMapMarker is set, setZIndex pushes new
     * values into it at once.
     */
    public Marker googleMarker;
    public com.amap.api.maps.model.Marker aMapMarker;
    public String label = "";

    public ArrayList<Bitmap> bitmaps;
    public int zIndex;
    public MarkerAnchor anchor = MarkerAnchor.MIDDLE;
    public MarkerAnchor infoAnchor = MarkerAnchor.END;

    public BaseMarker() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // Height is stored as the negated pixel height and width as the plain width, so a
            // 64x48 bitmap gives width 64 and height -48; a null bitmap clears the icon but leaves
            // both sizes as they were.
            height = -bitmap.getHeight();
            width = bitmap.getWidth();
        }
    }

    public Bitmap getMarkerBitmap() {
        return bitmap;
    }

    public final void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public final String getContent() {
        return snippet;
    }

    public BaseMarker(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        extras = new SparseArray<>();
    }

    public int setData(Object data) {
        this.data = data;
        // Always returns 0, whatever the argument.
        return 0;
    }

    public Object getData() {
        return data;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setGoogleMarker(Marker marker) {
        this.googleMarker = marker;
    }

    public void setAMapMarker(com.amap.api.maps.model.Marker marker) {
        this.aMapMarker = marker;
    }

    public final void setZIndex(int zIndex) {
        // The value is kept even with no engine marker attached, so getZIndex answers before
        // drawing; each engine marker that is attached is updated here too.
        this.zIndex = zIndex;
        if (googleMarker != null) {
            googleMarker.setZIndex(zIndex);
        }
        if (aMapMarker != null) {
            aMapMarker.setZIndex(zIndex);
        }
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setLabel(String label){
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Marker getGoogleMarker() {
        return googleMarker;
    }

    public com.amap.api.maps.model.Marker getAMapMarker() {
        return aMapMarker;
    }

    public int getIndex() {
        return index;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int width;
    public int height;
    public float scale = 1;

    public static final Parcelable.Creator<BaseMarker> CREATOR = new Parcelable.Creator<BaseMarker>() {
        @Override
        public BaseMarker createFromParcel(Parcel source) {
            double latitude = source.readDouble();
            double longitude = source.readDouble();
            Bitmap bitmap = null;
            // A non-zero flag means writeToParcel put a bitmap next; a read that throws is printed
            // and leaves the marker with no icon.
            if (source.readInt() != 0) {
                try {
                    bitmap = Bitmap.CREATOR.createFromParcel(source);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            String snippet = source.readString();
            int sortOrder=source.readInt();
            // Going through the constructor and setBitmap makes extras fresh and recomputes width
            // and height from the restored bitmap.
            BaseMarker marker = new BaseMarker(latitude,
                    longitude);
            marker.setBitmap(bitmap);
            marker.setSnippet(snippet);
            marker.setSortOrder(sortOrder);
            return marker;
        }

        @Override
        public BaseMarker[] newArray(int size) {
            return new BaseMarker[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract createFromParcel reads back: latitude, longitude, bitmap
        // flag and bitmap, snippet, sort order.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // A recycled bitmap is written as absent with flag 0, so the reader gets a marker with no
        // icon.
        if (bitmap != null && !bitmap.isRecycled()) {
            dest.writeInt(1);
            bitmap.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(snippet);
        dest.writeInt(sortOrder);
    }

    public void setBitmaps(ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public ArrayList<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public AnchorValue anchorX;
    public AnchorValue anchorY;

    /**
     * An explicit anchorX wins; otherwise the value comes from anchor, which starts at MIDDLE.
     */
    public float getAnchorX() {
        if (anchorX != null) {
            return anchorX.getValue();
        }
        return anchor.getValue();
    }

    /**
     * An explicit anchorY wins; otherwise the value comes from infoAnchor, which starts at END,
     * not from anchor.
     */
    public float getAnchorY() {
        if (anchorY != null) {
            return anchorY.getValue();
        }
        return infoAnchor.getValue();
    }

    public void setAnchorY(AnchorValue anchorY) {
        this.anchorY = anchorY;
    }

    public MarkerAnchor getAnchor() {
        return anchor;
    }

    public void setInfoAnchor(MarkerAnchor infoAnchor) {
        this.infoAnchor = infoAnchor;
    }

    public MarkerAnchor getInfoAnchor() {
        return infoAnchor;
    }

    /**
     * Id of the map marker drawn for this one, and the frame interval of its animated icons (0
     * leaves the map's own).
     */
    public String markerId;
    public int period;

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public int getPeriod() {
        return period;
    }

}
