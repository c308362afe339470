// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap draws through native code,
// which does not load here): plain model classes with the members the app calls.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    /** A plain red dot, the map's own marker and route-node icon. */
    public static BitmapDescriptor defaultMarker() {
        Bitmap dot = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.RED);
        return new BitmapDescriptor(dot);
    }
}
