/*
 * Returns the display height and width in pixels from the context's DisplayMetrics, widened to
 * float; the collector casts them back to int.
 */
package app.device;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
    public static float getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static float getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
