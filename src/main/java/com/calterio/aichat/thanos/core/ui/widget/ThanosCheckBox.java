/*
 * A check box with no button drawable, so its checked state shows only through its background.
 * That background comes from the checkedBackground attribute, with the MFWCheckBoxStyle style as
 * the default.
 */
package com.calterio.aichat.thanos.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.calterio.aichat.thanos.core.R;

public class ThanosCheckBox extends AppCompatCheckBox {

    public ThanosCheckBox(Context context) {
        this(context, null);
    }

    public ThanosCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThanosCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Clears the standard check mark so that only the styled background shows whether the box
        // is checked.
        setButtonDrawable(null);
        setClickable(true);

        // defStyleAttr 0 skips the theme-attribute lookup; the style resource supplies values that
        // the XML attributes do not set.
        final TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.ThanosCheckBox,
                0,
                R.style.MFWCheckBoxStyle);

        Drawable drawable = a.getDrawable(
                R.styleable.ThanosCheckBox_checkedBackground);
        // With no drawable found, the background already set by the superclass constructor stays
        // in place.
        if (drawable != null) {
            setBackground(drawable);
        }

        // The TypedArray is shared and must be recycled once it has been read.
        a.recycle();
    }

}
