// Stand-in for BlurView's BlurViewFacade (com.github.Dimezis:BlurView, not served): the chained
// settings returned by BlurView.setupWith. Only the members the app calls.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurRadius(float radius);
}
