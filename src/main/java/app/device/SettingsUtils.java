/*
 * Reads airplane mode from global settings, treating a missing setting as off, and reads the
 * http.proxyHost system property once when the class loads.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

public class SettingsUtils {

    public static String proxyHost = System.getProperty("http.proxyHost");

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }
}
