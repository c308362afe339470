package color;

import android.graphics.Color;

/**
 * The colour an image frame shows behind its image until the image has loaded (RCWebImage).
 */
public class BackgroundColorProvider {

    public int getColor() {
        return Color.parseColor("#F5F5F5");
    }
}
