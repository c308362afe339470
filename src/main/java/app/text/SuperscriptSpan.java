/*
 * Draws text at three quarters size, raised, the same way when measuring and drawing.
 */
package app.text;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

public class SuperscriptSpan extends MetricAffectingSpan {
    public final void applyShift(TextPaint tp) {
        tp.setTextSize(tp.getTextSize() * 3 / 4);
        // ascent() is negative and is read after the resize, so with ascent -12 the baseline
        // shifts by -6, which is upward.
        tp.baselineShift += (int)(tp.ascent() / 2);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint tp) {
        applyShift(tp);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyShift(tp);
    }
}
