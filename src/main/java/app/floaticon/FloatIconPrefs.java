/*
 * Persists the floating icon's position as two ints through PrefUtil, each under its own key.
 */
package app.floaticon;

import android.content.Context;

import com.calterio.muskmelon.aichatbiz.utils.pref.PrefUtil;

public class FloatIconPrefs {

    // 悬浮图标X坐标
    public static void setFloatIconPosX(Context context, int x) {
        PrefUtil.putInt(context, "float_icon_pos_x", x);
    }

    public static int getFloatIconPosX(Context context) {
        // Reads back 0 until setFloatIconPosX has stored a value; the Y getter behaves the same
        // way.
        return PrefUtil.getInt(context, "float_icon_pos_x", 0);
    }

    // 悬浮图标Y坐标
    public static void setFloatIconPosY(Context context, int y) {
        PrefUtil.putInt(context, "float_icon_pos_y", y);
    }

    public static int getFloatIconPosY(Context context) {
        return PrefUtil.getInt(context, "float_icon_pos_y", 0);
    }
}
