/*
 * Measures as a LinearLayout whose height is capped at maxHeight while that value is positive, and
 * measures normally otherwise.
 */
package com.calterio.aichat.xm.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class MaxHeightLayout extends LinearLayout {

    private int maxHeight = 0;

    public MaxHeightLayout(Context context) {
        this(context, null);
    }

    public MaxHeightLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MaxHeightLayout(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The AT_MOST cap replaces the parent's height spec entirely, so the parent's own limit or
        // exact size is ignored while maxHeight is set; 0 or less restores normal measuring.
        super.onMeasure(widthMeasureSpec, maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight,
                View.MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    /**
     * Takes pixels; no relayout is requested here, so the cap applies from the next measure pass.
     */
    public void setMaxHeight(int height) {
        maxHeight = height;
    }
}
