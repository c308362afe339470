/*
 * Draws a pill-shaped on/off switch as a custom View with four layers: an off background, an on
 * background that grows from the left edge to just past the knob, a shadowed circle, and the knob
 * drawable. onMeasure works out the background bounds, the knob radius and the range the knob
 * centre can travel (mPointLeft to mPointRight). mXOffset is the knob's distance from its off
 * position, and measuring, the animator and drawing all share it. A touch-up flips the state
 * through animChangeState, which uses a ValueAnimator to move mXOffset from 0 to 1 of the range or
 * back. forceChangeState jumps straight to the end position, and both paths can notify the
 * registered OnSwitchStateChangeListener.
 */
package com.calterio.aichat.xm.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calterio.aichat.xm.common.R;

import app.util.DimenUtils;

public class MFWSwitch extends View {
    /**
     * 普通状态颜色
     */
    private final int offColor;
    /**
     * Border colors and widths are only defaults for the matching attributes, and they are used
     * only when no drawable is supplied for that layer.
     */
    private final int offBorderColor;
    private final int offBorderWidth;
    /**
     * 选中状态颜色
     */
    private final int onColor;
    private final int onBorderColor;
    private final int onBorderWidth;
    /**
     * 中心按钮颜色
     */
    private final int spotColor;
    private final int spotBorderColor;
    private final int spotBorderWidth;

    /**
     * Fallback size that onMeasure uses for wrap-content or zero-size specs; their ratio also
     * fixes the height when the view would otherwise measure as tall as or taller than it is wide.
     */
    protected final int mDefaultWidth;
    protected final int mDefaultHeight;

    /**
     * 动画时间
     */
    protected int mAnimDuration;
    /**
     * 是否开启动画
     */
    protected boolean mNeedAnim = true;
    /**
     * 当前状态
     */
    protected boolean mSwitchState;
    /**
     * 控件的实际范围
     */
    protected final Rect mBgBounds = new Rect();
    /**
     * Knob radius in pixels, set in onMeasure as half the background height minus the padding.
     */
    protected int mRadius;

    /**
     * X of the knob centre in the off (left) and on (right) positions; their difference is the
     * full slide distance that mXOffset runs across.
     */
    protected int mPointLeft;
    protected int mPointRight;
    /**
     * Top and bottom of the knob, inset by the padding from the background bounds.
     */
    protected int mPointTop;
    protected int mPointBottom;
    /**
     * 按钮滑动范围
     */
    protected int mXOffset;
    /**
     * 背景padding
     */
    protected final int mBgPadding;

    /**
     * These drawables come from attributes, from code-built GradientDrawables, or from the
     * setters; the setters do not invalidate, so a replacement shows on the next draw.
     */
    protected Drawable mBgOff;
    protected Drawable mBgOn;
    protected Drawable mSpot;

    /**
     * The shadow offset also insets the background top and bottom in onMeasure, which leaves room
     * for the shadow under the knob.
     */
    private final int mShadowRadius;
    private final int mShadowOffset;
    private final int mShadowColor;

    private final Paint mPaint;

    /**
     * Holds a single listener; setting another one replaces it, and null stops notifications.
     */
    private OnSwitchStateChangeListener mOnSwitchStateChangeListener;

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChanged(MFWSwitch view, boolean isOn);
    }
    public MFWSwitch(Context context) {
        this(context, null);
    }

    public MFWSwitch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are assigned first so that every styled-attribute lookup below has a fallback
     * value.
     */
    public MFWSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        offColor = getColor(R.color.c_00000000);
        offBorderColor = getColor(R.color.c_1a000000);
        onColor = getColor(R.color.c_ffdb26);
        onBorderColor = getColor(R.color.c_00000000);
        spotColor = getColor(R.color.c_ffffff);
        spotBorderColor = getColor(R.color.c_1a000000);
        offBorderWidth = DimenUtils.toPx(2.0F);
        onBorderWidth = 0;
        spotBorderWidth = DimenUtils.toPx(1.0F);
        mDefaultWidth = DimenUtils.toPx(50.0F);
        mDefaultHeight = DimenUtils.toPx(30.0F);
        mNeedAnim = true;
        mShadowRadius = DimenUtils.toPx(2.0F);
        mShadowOffset = DimenUtils.toPx(2.0F);

        // Each attribute is taken from XML first, then from the MFWSwitchStyle style, then from
        // the in-code default passed to the getter.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MFWSwitch, 0, R.style
                .MFWSwitchStyle);
        mBgOff = ta.getDrawable(R.styleable.MFWSwitch_sw_offDrawable);
        // A supplied drawable takes priority; only when none is given is a rounded rectangle built
        // from color, border color and border width.
        if (mBgOff == null) {
            mBgOff = getRectDrawable(ta.getColor(R.styleable.MFWSwitch_sw_offColor, offColor),
                    ta.getColor(R.styleable.MFWSwitch_sw_offBorderColor, offBorderColor),
                    ta.getDimensionPixelSize(R.styleable.MFWSwitch_sw_offBorderWidth,
                            offBorderWidth));
        }

        mBgOn = ta.getDrawable(R.styleable.MFWSwitch_sw_onDrawable);
        if (mBgOn == null) {
            mBgOn = getRectDrawable(ta.getColor(R.styleable.MFWSwitch_sw_onColor, onColor),
                    ta.getColor(R.styleable.MFWSwitch_sw_onBorderColor, onBorderColor),
                    ta.getDimensionPixelSize(R.styleable.MFWSwitch_sw_onBorderWidth, 0));
        }

        mSpot = ta.getDrawable(R.styleable.MFWSwitch_sw_spotDrawable);
        if (mSpot == null) {
            int color = ta.getColor(R.styleable.MFWSwitch_sw_spotColor, spotColor);
            int borderColor = ta.getColor(R.styleable.MFWSwitch_sw_spotBorderColor,
                    spotBorderColor);
            int borderWidth = ta.getDimensionPixelSize(R.styleable.MFWSwitch_sw_spotBorderWidth,
                    spotBorderWidth);
            mSpot = getOvalDrawable(color, borderColor, borderWidth);
        }

        // The duration defaults to 150 ms when the attribute is not set.
        mAnimDuration = ta.getInteger(R.styleable.MFWSwitch_sw_duration, 150);
        mBgPadding = ta.getDimensionPixelSize(R.styleable.MFWSwitch_sw_padding,
                DimenUtils.toPx(1.0F));
        mNeedAnim = ta.getBoolean(R.styleable.MFWSwitch_sw_needAnim, true);
        // recycle must come after the last read, because the TypedArray cannot be used afterwards.
        ta.recycle();

        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, R.color.c_00000000));
        mShadowColor = ContextCompat.getColor(context, R.color.c_33000000);

        // A software layer lets the shadow layer set on mPaint in onDraw render on the circle;
        // hardware-accelerated canvases on older platforms ignore shadow layers outside text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // initAnimator must run after mAnimDuration is read, because the duration is copied into
        // the animator only once.
        initAnimator();
        setOnTouchListener(mOnTouchListener);
    }

    /**
     * Static entry used by the touch listener; it slides the knob when mNeedAnim is set and passes
     * notify through.
     */
    public static void setSwitchStateAnimated(MFWSwitch view, boolean newSwitchState,
                                              boolean notify) {
        view.animChangeState(newSwitchState, notify);
    }

    /**
     * 初始化toggle状态，不做动画和通知
     */
    public void initToggleState(boolean isOn) {
        // Works before layout: the offset is 0 until the view is measured, and onMeasure then
        // resyncs it with the state.
        forceChangeState(isOn, false);
    }

    public boolean isToggleOn() {
        return mSwitchState;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        mOnSwitchStateChangeListener = listener;
    }

    public void setBgOffDrawable(Drawable bgOff) {
        mBgOff = bgOff;
    }

    public void setBgOnDrawable(Drawable bgOn) {
        mBgOn = bgOn;
    }

    public void setButtonDrawable(Drawable spot) {
        mSpot = spot;
    }

    /**
     * toggleOff and toggleOn act only when the state differs, always take the animated path, and
     * never notify the listener.
     */
    public void toggleOff() {
        if (mSwitchState) {
            toggle(true, false);
        }
    }

    public void toggleOn() {
        if (!mSwitchState) {
            toggle(true, false);
        }
    }

    public void toggle(boolean notify) {
        toggle(true, notify);
    }


    /**
     * Flips the current state; isAnimated chooses sliding or an immediate jump, and notify decides
     * whether the listener is told.
     */
    public void toggle(boolean isAnimated, boolean notify) {
        boolean switchState = !mSwitchState;
        if (isAnimated) {
            animChangeState(switchState, notify);
        } else {
            forceChangeState(switchState, notify);
        }
    }

    public void toggle() {
        toggle(true);
    }

    /**
     * Ending a running animation first snaps mXOffset to the old target. The state changes before
     * the new slide starts, so onDraw and the touch listener see it at once, and the listener
     * fires immediately rather than when the slide ends.
     */
    private void animChangeState(boolean newSwitchState, boolean notify) {

        if (animRunning()) {
            mValueAnimator.end();
        }

        mSwitchState = newSwitchState;

        if (mNeedAnim) {
            startChangeAnim();
        } else {
            // With animation off the knob jumps to an end of the range, e.g. a range of 40 gives
            // an offset of 40 when on and 0 when off.
            mXOffset = mSwitchState ? (mPointRight - mPointLeft) : 0;
            invalidate();
        }

        if (null != mOnSwitchStateChangeListener && notify) {
            mOnSwitchStateChangeListener.onSwitchStateChanged(this, mSwitchState);
        }
    }

    /**
     * When mNeedAnim is false the animator is never started, so it counts as not running.
     */
    private boolean animRunning() {
        return mNeedAnim && mValueAnimator.isRunning();
    }

    /**
     * cancel leaves the offset wherever the slide stopped; the assignment below then overwrites it
     * with the end position.
     */
    private void forceChangeState(boolean newState, boolean notify) {
        mSwitchState = newState;
        if (animRunning()) {
            mValueAnimator.cancel();
        }

        mXOffset = mSwitchState ? (mPointRight - mPointLeft) : 0;

        invalidate();

        if (null != mOnSwitchStateChangeListener && notify) {
            mOnSwitchStateChangeListener.onSwitchStateChanged(this, mSwitchState);
        }
    }

    private int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * The 1000 px corner radius is far more than half the height of a normal switch, which gives
     * the background semicircular ends.
     */
    private Drawable getRectDrawable(final int color, final int borderColor, final int
            borderWidth) {
        GradientDrawable rectDrawable = new GradientDrawable();
        rectDrawable.setShape(GradientDrawable.RECTANGLE);
        rectDrawable.setColor(color);
        rectDrawable.setStroke(borderWidth, borderColor);
        rectDrawable.setCornerRadius(1000);
        return rectDrawable;
    }

    private Drawable getOvalDrawable(final int color, final int borderColor, final int
            borderWidth) {
        GradientDrawable ovalDrawable = new GradientDrawable();
        ovalDrawable.setShape(GradientDrawable.OVAL);
        ovalDrawable.setColor(color);
        ovalDrawable.setStroke(borderWidth, borderColor);
        return ovalDrawable;
    }

    private ValueAnimator mValueAnimator;

    /**
     * The start and end values are not set here; startChangeAnim sets them to 0→1 or 1→0 before
     * each start.
     */
    private void initAnimator() {
        mValueAnimator = new ValueAnimator();

        mValueAnimator.setDuration(mAnimDuration);

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                final Object objValue = animation.getAnimatedValue();

                Float scale = null;

                // Frames whose animated value is not a Float are skipped without changing the
                // offset.
                if (objValue instanceof Float) {
                    scale = (Float) objValue;
                }

                if (scale == null) {
                    return;
                }

                // The scale is a fraction of the slide distance, e.g. 0.5 of a 40 px range gives
                // an offset of 20.
                mXOffset = (int) (scale * (mPointRight - mPointLeft));

                invalidate();

            }
        });

    }

    private void startChangeAnim() {
        if (mSwitchState) {
            mValueAnimator.setFloatValues(0 , 1);// 滑到on
        } else {
            mValueAnimator.setFloatValues(1.0f, 0);// 滑到off
        }

        mValueAnimator.start();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // end, unlike cancel, applies the final frame, so the knob rests at its state's end
        // position after the view is detached.
        if (mValueAnimator.isRunning()) {
            mValueAnimator.end();// 要结束
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Knob centre x, clamped so it never moves past the on position.
        int adjustedXOffset = Math.min(mPointLeft + mXOffset, mPointRight);
        int spotLeft = adjustedXOffset - mRadius;
        int spotRight = adjustedXOffset + mRadius;

        //draw bg
        mBgOff.setBounds(mBgBounds);
        mBgOff.draw(canvas);

        //draw on bg
        int bgRight = Math.min(spotRight + mBgPadding, mBgBounds.right);
        mBgOn.setBounds(mBgBounds.left, mBgBounds.top, bgRight, mBgBounds.bottom);
        // When on, the on background is fully opaque; while sliding to on, mSwitchState is already
        // true, so only its width changes. When off, alpha follows the knob, e.g. an offset of 20
        // of 40 gives 0.5 and alpha 127, so it fades out during the slide to off.
        float changePercent = 1.0f;
        if (!mSwitchState) {
            float percent = (mXOffset * 1.0f) / (mPointRight - mPointLeft);
            changePercent = Math.max(percent, 0.0f);
        }

        int alpha = (int) (changePercent * 255);
        mBgOn.setAlpha(alpha);

        mBgOn.draw(canvas);

        //draw spot background
        mPaint.setShadowLayer(mShadowRadius, 0, mShadowOffset, mShadowColor);
        canvas.drawCircle(spotLeft + mRadius, (mPointTop + mPointBottom) / 2, mRadius, mPaint);

        //draw spot
        mSpot.setBounds(spotLeft, mPointTop, spotRight, mPointBottom);
        mSpot.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int resultWidth;
        int resultHeight;

        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Width: AT_MOST takes the smaller of the limit and the default, a zero size falls back to
        // the default, and any other spec keeps its size.
        if (specModeWidth == MeasureSpec.AT_MOST)// 当前宽度是自适应的,时,设置的宽高为最大值
        {
            resultWidth = Math.min(specSizeWidth, mDefaultWidth);//取控件最大宽/高 和你设置的宽/高中较小的一个
        } else if (specSizeWidth == 0) {
            resultWidth = mDefaultWidth;
        } else // 填满父控件,或者精确设置了值,则宽度还是为指定的大小
        {
            resultWidth = specSizeWidth;//xml设置的宽/高为最终的宽/高
        }

        // 高同理
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Height adds twice the shadow offset, except under AT_MOST, where it is capped at the
        // default without that margin.
        if (specModeHeight == MeasureSpec.AT_MOST) {
            resultHeight = Math.min(specSizeHeight, mDefaultHeight);
        } else if (specModeHeight == MeasureSpec.UNSPECIFIED) {
            resultHeight = mDefaultHeight + mShadowOffset * 2;
        } else {
            resultHeight = specSizeHeight + mShadowOffset * 2;
        }
        // The spec-encoded values are stored as the measured dimensions, and getMeasuredWidth and
        // getMeasuredHeight read back only their size bits.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(resultWidth, specModeWidth), MeasureSpec
                .makeMeasureSpec(resultHeight, specModeHeight));

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // A view as tall as or taller than it is wide is reshaped to the default aspect, e.g.
        // defaults of 50 by 30 with width 100 and height 120 give height 60.
        if (measuredHeight >= measuredWidth) {
            measuredHeight = (int) (1.0f * mDefaultHeight / mDefaultWidth * measuredWidth);
            setMeasuredDimension(measuredWidth, MeasureSpec.makeMeasureSpec(measuredHeight,
                    MeasureSpec
                            .EXACTLY));
        }
        // The background is inset by the view padding on every side, plus the shadow offset at top
        // and bottom.
        int bgLeft = getPaddingLeft();
        int bgTop = getPaddingTop() + mShadowOffset;
        int bgRight = measuredWidth - getPaddingRight();
        int bgBottom = measuredHeight - getPaddingBottom() - mShadowOffset;

        mBgBounds.set(bgLeft, bgTop, bgRight, bgBottom);

        // The knob fills the background height, and any padding at least half that height is
        // dropped. E.g. height 60 and padding 2 give radius 28 and knob centres 30 px in from each
        // end, so width 100 gives a slide distance of 40.
        int spotSize = bgBottom - bgTop;
        int realPadding = mBgPadding;
        if (mBgPadding >= spotSize / 2) {
            realPadding = 0;
        }

        mRadius = spotSize / 2 - realPadding;
        mPointLeft = bgLeft + realPadding + mRadius;
        mPointRight = bgRight - realPadding - mRadius;

        mPointTop = bgTop + realPadding;
        mPointBottom = bgBottom - realPadding;

        // Each measure resyncs the offset with the state.
        mXOffset = mSwitchState ? (mPointRight - mPointLeft) : 0;
    }

    /**
     * Consumes every touch event; only ACTION_UP flips the state, with animation and notification,
     * wherever the finger is lifted.
     */
    private final OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            final int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    setSwitchStateAnimated(MFWSwitch.this, !mSwitchState, true);
                    break;
                default:
                    break;
            }
            return true;
        }
    };
}
