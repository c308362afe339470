package util;

import android.graphics.drawable.GradientDrawable;

public class ShapeDrawableFactory {

    /**
     * A solid rectangle with its own radius (px) for each corner, clockwise from the top left.
     */
    public static GradientDrawable createCornerDrawable(int color, float topLeft, float topRight,
                                                        float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }

    /**
     * A solid rectangle with the same radius (px) on every corner.
     */
    public static GradientDrawable createRoundDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
