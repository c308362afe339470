package app.util;

import android.content.Context;

import appcontext.AppContextHolder;

public class DimenUtils {

    /**
     * Rounds to nearest pixel: 44 dp at density 2.75 gives 121.
     */
    public static int toPx(float dp) {
        return (int) (dp * AppContextHolder.getDensity() + 0.5f);
    }

    public static int dpToPx(float dp) {
        return toPx(dp);
    }

    public static int dp(float dp) {
        return toPx(dp);
    }

    /**
     * With that context's density, rounded the same way.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Fixed at class load; call refreshDefaultSize after density changes.
     */
    public static int defaultSize = toPx(44f);

    public static void refreshDefaultSize() {
        defaultSize = toPx(44f);
    }

    public static int dip2px(float dp) {
        return toPx(dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * The title bar's height, the same 44 dp as defaultSize.
     */
    public static int TITLE_HEIGHT = defaultSize;

    /**
     * Refreshes defaultSize and TITLE_HEIGHT; CommonSDK calls it each time it stores the density.
     */
    public static void updateStatic() {
        refreshDefaultSize();
        TITLE_HEIGHT = defaultSize;
    }
}
