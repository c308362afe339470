/*
 * Estimates a map zoom level that fits a wanted ground distance across a given screen width, using
 * a different screen scale per map style, and reports whether Google Play services are usable.
 */
package com.calterio.widget.map.utils;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.calterio.widget.map.view.BaseMapView;

import config.GoogleServiceFlags;

public class DeviceMapUtils {

    public static float calculateZoom(int screenWidth, double wanted, double latitude, double longitude, BaseMapView.MapStyle mapter) {
        // h is 40075004 times the cosine of the latitude taken in degrees: 40075004 at the equator
        // and about half that at 60 degrees.
        double a = Math.PI * latitude;
        double g = Math.cos(a / (180 * 1.0));
        double b = 40075004;
        double h = b * g;
        float zoom = 1;
        double datav;
        if (mapter == BaseMapView.MapStyle.GOOGLE) {
            float windowView = 1792;
            datav = (h / windowView * screenWidth);
            // Zoom starts at 1 and grows in steps of 0.1 until the span, halved per level, fits
            // wanted; at the equator with screenWidth 1080 and wanted 1000 it stops near 15.6. If
            // the span already fits, the result is 1.
            while (datav / (Math.pow(2, zoom - 1)) > wanted) {
                zoom += 0.1F;
            }
        } else if (mapter == BaseMapView.MapStyle.AMAP) {
            int maxWidth = GoogleServiceFlags.getScreenWidth() > 0 ?
                    GoogleServiceFlags.getScreenWidth() : 1080;

            // With the 1080 fallback this divisor is 768; the last branch gives 450 for the same
            // width.
            double windowView = maxWidth * 768.0 / 1080.0;
            datav = (h / windowView * screenWidth);
            while (datav / (Math.pow(2, zoom - 1)) > wanted) {
                zoom += 0.1F;
            }
        } else {
            int maxWidth = GoogleServiceFlags.getScreenWidth() > 0 ? GoogleServiceFlags.getScreenWidth() : 1080;


            double hHeight = 450 * (maxWidth/2160. + 0.5);
            datav = (h / hHeight * screenWidth);
            while (datav / (Math.pow(2, zoom - 1)) > wanted) {
                zoom += 0.1F;
            }
        }
        return zoom;
    }

    public static int getGooglePlayStatus(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
