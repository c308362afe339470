/*
 * Applies one of two font resources, a bold face and a regular face, to text views, and builds
 * spans that carry a face and a colour. Every view helper ends in bold or regular, and both of
 * those go through setTypeface. setTypeface loads the face through ResourcesCompat.getFont on each
 * call and skips a null view. The span factories load their face from the given context and pair
 * it with a parsed colour in a FontSpan.
 */
package font;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;

import com.calterio.aichat.xm.R;

/**
 * The app's two faces, pingfang_regular and pingfang_bold, on text views and in spans. Selected
 * tabs and emphasis take bold, everything else regular. A null view is left alone.
 */
public class FontUtils {

    public static Typeface getFont(Context context, @FontRes int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }

    public static void bold(TextView textView) {
        setTypeface(textView, R.font.pingfang_bold);
    }

    public static void regular(TextView textView) {
        setTypeface(textView, R.font.pingfang_regular);
    }

    /**
     * Shared by bold and regular. A null view returns before any font is loaded, so callers can
     * pass a view that is not bound yet.
     */
    private static void setTypeface(TextView textView, @FontRes int fontRes) {
        if (textView != null) {
            textView.setTypeface(getFont(textView.getContext(), fontRes));
        }
    }

    /**
     * Each alias from here through setFont only forwards to bold or regular, so changing those two
     * changes every alias.
     */
    public static void setBold(TextView textView) {
        bold(textView);
    }

    public static void setNormal(TextView textView) {
        regular(textView);
    }

    public static void applySelectedFont(TextView textView) {
        bold(textView);
    }

    public static void applyUnselectedFont(TextView textView) {
        regular(textView);
    }

    public static void applyFont(TextView textView) {
        regular(textView);
    }

    public static void setFont(TextView textView) {
        regular(textView);
    }

    /**
     * Plain running text: regular, grey.
     */
    public static Object getDefaultSpan(Context context) {
        return new FontSpan(getFont(context, R.font.pingfang_regular), Color.parseColor("#AFB1BC"));
    }

    /**
     * A link in running text: bold, blue.
     */
    public static Object getHighlightSpan(Context context) {
        return new FontSpan(getFont(context, R.font.pingfang_bold), Color.parseColor("#237BFB"));
    }

    /**
     * A metric-affecting span, so the face also changes how the text is measured, not only how it
     * is drawn. The colour matters for drawing only, which is why updateMeasureState leaves it
     * out.
     */
    private static class FontSpan extends MetricAffectingSpan {
        private final Typeface typeface;
        private final int color;

        FontSpan(Typeface typeface, int color) {
            this.typeface = typeface;
            this.color = color;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
            paint.setColor(color);
        }
    }
}
