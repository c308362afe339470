/*
 * A LinearLayout that caps its measured height at maxHeight pixels whenever that value is
 * positive; zero or a negative value leaves measuring unchanged.
 */
package com.calterio.aichat.thanos.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class MaxHeightLinearLayout extends LinearLayout {

    public int maxHeight = 0;

    public MaxHeightLinearLayout(Context context) {
        this(context, null);
    }

    public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;
        if (maxHeight > 0) {
            // Discards the parent's height spec entirely: with maxHeight 300 and an EXACTLY 500
            // spec, the layout measures within AT_MOST 300.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // Takes effect on the next measure pass; this setter does not request one.
        this.maxHeight = maxHeight;
    }
}
