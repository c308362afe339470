/*
 * Scales this text view and fades an optional indicator view as a tab scroll progresses, through
 * the TabTransformListener callbacks. onEnter grows from mMinScale to 1 and raises the indicator's
 * alpha with positionOffset; onLeave reverses both.
 */
package com.calterio.component.common.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ScaleTitleView extends AppCompatTextView implements TabTransformListener {
    /**
     * At offset 0.5 both onEnter and onLeave give 0.875, since 0.75 + 0.25 × 0.5 = 1 − 0.25 × 0.5.
     */
    private float mMinScale = 0.75f;
    private View mIndicator;

    public ScaleTitleView(Context context) {
        super(context);
    }

    public ScaleTitleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleTitleView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getIndicator() {
        return mIndicator;
    }

    @Override
    public void onEnter(int position, float positionOffset, boolean enter) {
        //以沿x轴放大为e.g
        this.setScaleX(mMinScale + (1 - mMinScale) * positionOffset);
        this.setScaleY(mMinScale + (1 - mMinScale) * positionOffset);
        if (mIndicator != null) {
            mIndicator.setAlpha(positionOffset);
        }
    }

    @Override
    public void onLeave(int position, float positionOffset, boolean enter) {
        //缩小为原来的mMinScale
        this.setScaleX(1 + (mMinScale - 1) * positionOffset);
        this.setScaleY(1 + (mMinScale - 1) * positionOffset);
        if (mIndicator != null) {
            // Alpha is 1 at offset 0 and 0 at offset 1, mirroring onEnter.
            mIndicator.setAlpha(1 - positionOffset);
        }
    }

    public void setIndicator(View indicator) {
        this.mIndicator = indicator;
    }
}
