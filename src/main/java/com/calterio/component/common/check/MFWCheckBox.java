/*
 * A check box with no separate button image: it removes the button drawable and uses the
 * checkedBackground attribute as the view background instead. The shorter constructors chain into
 * the three-argument one, so every construction path applies this.
 */
package com.calterio.component.common.check;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.calterio.component.common.R;

public class MFWCheckBox extends AppCompatCheckBox {
    public MFWCheckBox(Context context) {
        this(context, null);
    }

    public MFWCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MFWCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(null);
        setClickable(true);
        // MFWCheckBoxStyle supplies defaults that the XML does not set; if no checkedBackground
        // exists, the background is left unchanged.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MFWCheckBox, 0, R.style.MFWCheckBoxStyle);
        Drawable checkedDrawable = attributes.getDrawable(R.styleable.MFWCheckBox_checkedBackground);
        if (checkedDrawable != null) {
            setBackground(checkedDrawable);
        }
        // Recycled after reading because TypedArray instances are pooled.
        attributes.recycle();
    }
}
