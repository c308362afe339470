package app.util;

import app.context.AppContextHolder;

public class DimenUtils {

    /**
     * Rounds to nearest pixel: 44 dp at density 2.75 gives 121.
     */
    public static int toPx(float dp) {
        return (int) (dp * AppContextHolder.getDensity() + 0.5f);
    }

    /**
     * Fixed at class load; call refreshDefaultSize after density changes.
     */
    public static int defaultSize = toPx(44f);

    public static void refreshDefaultSize() {
        defaultSize = toPx(44f);
    }
}
