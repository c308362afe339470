/*
 * Scales itself and recolours an optional TextView as a tab scroll progresses, driven by the
 * TabTransformListener callbacks. Both callbacks interpolate linearly on positionOffset between
 * mMinScale and 1 and between two fixed text colours, in opposite directions. The colour step runs
 * only after setIndicator has been given a view.
 */
package com.calterio.component.common.view.tablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ScaleConstraintLayout extends ConstraintLayout implements TabTransformListener {
    /**
     * Scale of an unselected tab; onEnter at offset 0.5 gives 0.79 + 0.21 × 0.5 = 0.895.
     */
    private float mMinScale = 0.79f;
    private TextView mIndicator;
    /**
     * Holds the last interpolated colour; this class only writes it.
     */
    private Integer evaluate;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public ScaleConstraintLayout(Context context) {
        super(context);
    }

    public ScaleConstraintLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleConstraintLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextView getIndicator() {
        return mIndicator;
    }

    @Override
    public void onEnter(int position, float positionOffset, boolean enter) {
        //以沿x轴放大为e.g
        this.setScaleX(mMinScale + (1 - mMinScale) * positionOffset);
        this.setScaleY(mMinScale + (1 - mMinScale) * positionOffset);
        // Text colour goes from #FF484B51 at offset 0 to #FF242629 at offset 1.
        if (mIndicator != null) {
            Integer startColor = Color.parseColor("#FF484B51");
            Integer endColor = Color.parseColor("#FF242629");
            evaluate = (Integer) argbEvaluator.evaluate(positionOffset, startColor, endColor);
            mIndicator.setTextColor(evaluate);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only delegates to ConstraintLayout.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onLeave(int position, float positionOffset, boolean enter) {
        //缩小为原来的mMinScale
        this.setScaleX(1 + (mMinScale - 1) * positionOffset);
        this.setScaleY(1 + (mMinScale - 1) * positionOffset);
        if (mIndicator != null) {
            Integer startColor = Color.parseColor("#FF242629");
            Integer endColor = Color.parseColor("#FF484B51");
            // Evaluating at offset gives #FF242629 at offset 0 and
            // #FF484B51 at offset 1, the reverse of onEnter.
            evaluate = (Integer) argbEvaluator.evaluate(positionOffset, startColor, endColor);
            mIndicator.setTextColor(evaluate);
        }
    }

    /**
     * Without an indicator both callbacks only scale.
     */
    public void setIndicator(TextView indicator) {
        this.mIndicator = indicator;
    }
}
