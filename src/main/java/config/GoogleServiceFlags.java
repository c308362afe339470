package config;

import app.map.LocationState;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

/**
 * Map switches: googleMapEnabled lets a map view pick Google Maps when Play services are there
 * (off: AMap); lastLocation is the last fix LocationManager received.
 */
public class GoogleServiceFlags {

    public static boolean googleMapEnabled = false;

    public static LocationState lastLocation;

    public static int getScreenWidth() {
        return CommonParamsGlobal.ScreenWidth;
    }
}
