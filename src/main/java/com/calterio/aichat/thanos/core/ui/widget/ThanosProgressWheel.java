/*
 * A circular spinner view. While spinning, each onDraw advances the bar angle by the elapsed time
 * times spinSpeed, has advanceBarAnimation grow or shrink the bar, draws the bar as adjacent
 * coloured arcs, and invalidates to request the next frame. The arc colours and the logo bitmap
 * are static and loaded once for all instances. onSizeChanged computes circleBounds and
 * logoBounds, scales the bar width and then builds the paints; onDraw reads arcPaints, so a size
 * change must come first. Becoming visible or the screen turning on starts spinning, and anything
 * else resets the wheel. WheelSavedState carries the state across view recreation.
 */
package com.calterio.aichat.thanos.core.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.calterio.aichat.thanos.core.R;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import app.util.DimenUtils;

public class ThanosProgressWheel extends View {

    /**
     * Angle of the bar's start in degrees; while spinning, onDraw keeps it within 0 to 360.
     */
    public float progressAngle;
    /**
     * Target angle in degrees (0 to 360) written by setProgress and setInstantProgress.
     */
    public float targetProgress;
    public boolean spinning;
    /**
     * Degrees per second; the public setter and getter use turns per second, so 180 here is 0.5
     * turns per second.
     */
    public float spinSpeed = 180.0f;
    public boolean linearProgress;
    /**
     * One stroke paint per entry of colors, rebuilt by initPaints with the current barWidth.
     */
    public Paint[] arcPaints;
    public Paint rimPaint = new Paint();
    public Paint logoPaint = new Paint();

    public RectF circleBounds = new RectF();
    /**
     * Stays null until updateBounds runs with a loaded logo and fillRadius false; onDraw skips the
     * logo while it is null.
     */
    public RectF logoBounds;

    public Rect logoSrcRect;

    /**
     * Resets lastFrameTime first so the first frame's delta covers only the time since this call
     * and not the time spent stopped. Does nothing if the wheel is already spinning.
     */
    public void startSpin() {
        if (!spinning) {
            lastFrameTime = SystemClock.uptimeMillis();
            spinning = true;
            invalidate();
        }
    }

    public int barWidth = 2;
    /**
     * -1 until the first updateBounds stores the unscaled width; setBarWidth replaces it, so later
     * size changes scale from that value.
     */
    private int baseBarWidth = -1;
    public int rimWidth = 2;
    public int rimColor = 0x00FFFFFF;

    /**
     * parseAttributes treats 28 as dp and converts it to pixels; the one-argument constructor
     * skips that step, so 28, and the widths of 2, are used as pixels.
     */
    public int circleRadius = 28;
    public boolean fillRadius = false;

    /**
     * Bar length limits in degrees; the animated length runs between them.
     */
    public final int barMinLength = 0;
    public final int barMaxLength = 270;

    /**
     * Milliseconds into the current grow or shrink phase, which lasts barSpinCycleTime
     * milliseconds.
     */
    public double timeStartGrowing = 0;
    public double barSpinCycleTime = 460;

    /**
     * Current bar length in degrees beyond barMinLength, from 0 to 270.
     */
    public float barExtraLength = 0;
    public boolean barGrowingFromFront = true;
    /**
     * Between phases the bar holds its length until this counter reaches pauseGrowingTime (200
     * ms).
     */
    public long pausedTimeWithoutGrowing = 0;
    public final long pauseGrowingTime = 200;

    /**
     * Static, so every instance shares one array, filled by the first constructor that runs
     * outside edit mode; arcs are drawn in index order.
     */
    public static int[] colors = null;
    public static Bitmap logoBitmap = null;
    public boolean showLogo = true;

    public long lastFrameTime = 0;
    /**
     * True from the frame in which a phase ends until the next phase starts growing, which covers
     * the pause; onDraw uses it to blend the arc lengths.
     */
    public boolean cycleCompleted = false;

    public ThanosProgressWheel(Context context) {
        super(context);
        loadResources();
    }

    public ThanosProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are parsed before the shared resources load; parseAttributes may already call
        // startSpin.
        parseAttributes(context.obtainStyledAttributes(attrs, R.styleable.ThanosProgressWheel));
        loadResources();
    }

    public final void loadResources() {
        // In the layout editor the colours stay null, so initPaints builds no arc paints.
        if (isInEditMode()) {
            return;
        }

        Resources resources = getResources();
        if (colors == null) {
            colors = new int[3];
            colors[2] = resources.getColor(R.color.mt_color_767676);
            colors[1] = resources.getColor(R.color.mt_color_474747);
            colors[0] = Color.parseColor("#f2c716");
        }
        if (logoBitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            // BitmapFactory scales the decoded bitmap by inTargetDensity over inDensity; Density
            // is truncated to an int before that.
            options.inDensity = 2;
            options.inTargetDensity = (int) CommonParamsGlobal.Density;
            logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.mt_common_dialog_bg, options);
        }
    }

    public final void parseAttributes(TypedArray a) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        // Converts the dp defaults to pixels first, so they serve as fallbacks that any XML
        // dimension below replaces.
        barWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.barWidth, metrics);
        rimWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.rimWidth, metrics);
        circleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.circleRadius, metrics);

        circleRadius = (int) a.getDimension(R.styleable.ThanosProgressWheel_matProg_circleRadius, circleRadius);
        fillRadius = a.getBoolean(R.styleable.ThanosProgressWheel_matProg_fillRadius, false);
        barWidth = (int) a.getDimension(R.styleable.ThanosProgressWheel_matProg_barWidth, barWidth);
        rimWidth = (int) a.getDimension(R.styleable.ThanosProgressWheel_matProg_rimWidth, rimWidth);

        // The attribute is in turns per second; the default 180 / 360 = 0.5 is multiplied back to
        // 180 degrees per second.
        float baseSpinSpeed = a.getFloat(R.styleable.ThanosProgressWheel_matProg_spinSpeed, spinSpeed / 360.0f);
        spinSpeed = baseSpinSpeed * 360;

        barSpinCycleTime = a.getInt(R.styleable.ThanosProgressWheel_matProg_barSpinCycleTime, (int) barSpinCycleTime);
        rimColor = a.getColor(R.styleable.ThanosProgressWheel_matProg_rimColor, rimColor);

        linearProgress = a.getBoolean(R.styleable.ThanosProgressWheel_matProg_linearProgress, false);
        showLogo = a.getBoolean(R.styleable.ThanosProgressWheel_matProg_showLogo, true);
        // An indeterminate wheel starts spinning from the constructor, before its size is known.
        if (a.getBoolean(R.styleable.ThanosProgressWheel_matProg_progressIndeterminate, false)) {
            startSpin();
        }
        a.recycle();
    }

    public final void onProgressReset() {
    }

    public final void onRevolution(float offset) {
    }

    /**
     * Computes the drawing rectangles from the new size and padding, after rescaling barWidth; its
     * results are used by initPaints and onDraw.
     */
    public final void updateBounds(int newWidth, int newHeight) {
        int topPadding = getPaddingTop();
        int bottomPadding = getPaddingBottom();
        int leftPadding = getPaddingLeft();
        int rightPadding = getPaddingRight();

        int minBorderWidth = 40;

        // Scales the current barWidth by the view width over 40dp. At density 3, 240px wide gives
        // 240 / 120 = 2, so 6 becomes 12. Each call scales from the width held before scaling.
        if (baseBarWidth < 0) {
            baseBarWidth = barWidth;
        }
        barWidth = (int) (baseBarWidth * Float.valueOf(newWidth) / DimenUtils.dpToPx(getContext(), minBorderWidth));

        if (!fillRadius) {
            int contentWidth = newWidth - leftPadding - rightPadding;
            int contentHeight = newHeight - topPadding - bottomPadding;

            // Width should equal to Height, find the min value to set up the circle
            int minValue = Math.min(Math.min(contentWidth, contentHeight), circleRadius * 2 - barWidth * 2);

            // Center the circle inside the padded area
            int circleLeft = (contentWidth - minValue) / 2 + leftPadding;
            // Example: 200x200 with no padding, circleRadius 84 and barWidth 12 gives minValue
            // min(200, 168 - 24) = 144 and left = top = 28, so the arc rectangle is 40..160 on
            // both axes.
            int circleTop = (contentHeight - minValue) / 2 + topPadding;

            // Calculate the Bounds
            circleBounds = new RectF(circleLeft + barWidth,
                    circleTop + barWidth,
                    circleLeft + minValue - barWidth,
                    circleTop + minValue - barWidth);

            if (logoBitmap != null) {
                int logoWidth = logoBitmap.getWidth();
                int logoHeight = logoBitmap.getHeight();
                // The logo is centred in the padded area at its own pixel size, separate from the
                // circle's size.
                int logoLeft = (contentWidth - logoWidth) / 2 + leftPadding;
                int logoTop = (contentHeight - logoHeight) / 2 + topPadding;

                logoSrcRect = new Rect(0, 0, logoWidth, logoHeight);
                logoBounds = new RectF(logoLeft,
                        logoTop,
                        logoLeft + logoWidth,
                        logoTop + logoHeight);
            }
        } else {
            // When filling, the circle is the whole padded area inset by barWidth, so a non-square
            // view draws an oval; the logo bounds are left as they were.
            circleBounds = new RectF(leftPadding + barWidth,
                    topPadding + barWidth,
                    newWidth - rightPadding - barWidth,
                    newHeight - bottomPadding - barWidth);
        }
    }

    /**
     * Each arc paint's stroke is barWidth, so this has to run after updateBounds has scaled it;
     * onSizeChanged calls them in that order.
     */
    public final void initPaints() {
        // With no colours loaded, arcPaints becomes an empty array and onDraw draws no arcs.
        final int COLOR_COUNT = colors == null ? 0 : colors.length;
        arcPaints = new Paint[COLOR_COUNT];
        for (int i = 0; i < COLOR_COUNT; ++i) {
            Paint paint = new Paint();
            paint.setColor(colors[i]);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(barWidth);
            arcPaints[i] = paint;
        }
        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);
        rimPaint.setDither(true);

        logoPaint.setAntiAlias(true);
        logoPaint.setDither(true);
    }

    public int getBarWidth() {
        return barWidth;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public float getProgress() {
        // Returns -1 while spinning, otherwise the fraction of a full turn, so 90 degrees gives
        // 0.25.
        return spinning ? -1 : progressAngle / 360.0f;
    }

    public int getRimColor() {
        return rimColor;
    }

    public int getRimWidth() {
        return rimWidth;
    }

    public float getSpinSpeed() {
        return spinSpeed / 360.0f;
    }

    public void resetProgress() {
        // With spinning false, onDraw stops invalidating, so the animation loop ends after the
        // next frame.
        spinning = false;
        progressAngle = 0;
        targetProgress = 0;
        cycleCompleted = false;
        timeStartGrowing = 0;
        pausedTimeWithoutGrowing = 0;
        barGrowingFromFront = true;
        invalidate();
    }

    /**
     * Waits 200 ms, then eases the bar length over barSpinCycleTime. distance = cos((t/T + 1)π)/2
     * + 0.5 runs from 0 at t = 0 to 1 at t = T; at t = T/2 it is 0.5, giving 135 degrees.
     */
    public final void advanceBarAnimation(long deltaTimeInMs) {
        if (pausedTimeWithoutGrowing >= pauseGrowingTime) {
            cycleCompleted = false;
            timeStartGrowing += deltaTimeInMs;

            if (timeStartGrowing > barSpinCycleTime) {
                // We completed a size change cycle
                // (growing or shrinking)
                timeStartGrowing -= barSpinCycleTime;
                pausedTimeWithoutGrowing = 0;
                // Alternates between growing and shrinking, and each switch starts a new pause.
                barGrowingFromFront = !barGrowingFromFront;
                cycleCompleted = true;
            }

            float distance = (float) Math.cos((timeStartGrowing / barSpinCycleTime + 1) * Math.PI) / 2 + 0.5f;
            float destLength = (barMaxLength - barMinLength);

            if (barGrowingFromFront) {
                // Growing keeps the start angle fixed, so the bar's leading end extends.
                barExtraLength = distance * destLength;
            } else {
                float newLength = destLength * (1 - distance);
                // Shrinking moves the start angle forward by exactly the length lost, so the
                // trailing end catches up while the leading end stays put. For example, going from
                // 200 to 150 degrees adds 50 to progressAngle.
                progressAngle += (barExtraLength - newLength);
                barExtraLength = newLength;
            }
        } else {
            pausedTimeWithoutGrowing += deltaTimeInMs;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The logo is drawn on every frame, whether or not the wheel is spinning.
        if (logoBitmap != null && showLogo && logoBounds != null) {
            canvas.drawBitmap(logoBitmap, logoSrcRect, logoBounds, logoPaint);
        }

        final int COLOR_COUNT = arcPaints.length;

        boolean mustInvalidate = false;

        if (spinning) {
            // Draw the spinning bar
            mustInvalidate = true;

            long deltaTime = (SystemClock.uptimeMillis() - lastFrameTime);
            // At 16 ms and 180 degrees per second, the bar advances 16 * 180 / 1000 = 2.88
            // degrees.
            float deltaNormalized = deltaTime * spinSpeed / 1000.0f;

            advanceBarAnimation(deltaTime);

            progressAngle += deltaNormalized;
            // The wrap subtracts only one turn per frame.
            if (progressAngle > 360) {
                // We completed a revolution
                progressAngle -= 360f;
                onRevolution(-1);
            }

            // Read after the work above, so the next delta covers the time from this frame to the
            // next.
            lastFrameTime = SystemClock.uptimeMillis();

            // Canvas angle 0 points to 3 o'clock and angles increase clockwise; subtracting 90
            // puts angle 0 at 12 o'clock.
            float startAngle = progressAngle - 90;
            float sweep = barExtraLength + barMinLength;

            if (isInEditMode()) {
                sweep = 135;
                startAngle = 0;
            }

            // The bar is split into colored arcs whose lengths grow as 1, 2, ..., COLOR_COUNT parts
            float arc = sweep / ((COLOR_COUNT + 1) * COLOR_COUNT / 2);

            // Example with three colours and a sweep of 270: the divisor is 3 * 4 / 2 = 6, so arc
            // = 45 and the arcs are 45, 90 and 135 degrees.
            float arcSweep = 0;
            for (int i = 0; i < COLOR_COUNT; i++) {
                // Each arc starts where the previous one ended, so the coloured parts join into
                // one bar.
                startAngle += arcSweep;
                arcSweep = (i + 1) * arc;
                if (!barGrowingFromFront) {
                    if (cycleCompleted) {
                        // During the pause after a growing phase, arc i blends from (i + 1) parts
                        // to (COLOR_COUNT - i) parts. For i = 0 with three colours, var = 2 and
                        // the sweep goes from 45 to 135 as the pause runs from 0 to 200 ms.
                        int var = COLOR_COUNT - i * 2 - 1;
                        arcSweep += var * arc * pausedTimeWithoutGrowing / pauseGrowingTime;
                    } else {
                        // While shrinking, the part sizes are reversed (135, 90, 45 for three
                        // colours), and the total sweep stays the same.
                        arcSweep = arc * (COLOR_COUNT - i);
                    }
                }
                canvas.drawArc(circleBounds, startAngle, arcSweep, false, arcPaints[i]);
            }
        }

        if (mustInvalidate) {
            // Asking for another frame from inside onDraw is what keeps the animation running
            // while spinning.
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The desired size is circleRadius plus padding, not the diameter; an AT_MOST 500 spec
        // with circleRadius 84 and no padding measures 84.
        int viewWidth = circleRadius + this.getPaddingLeft() + this.getPaddingRight();
        int viewHeight = circleRadius + this.getPaddingTop() + this.getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(viewWidth, widthSize);
        } else {
            //Be whatever you want
            width = viewWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(viewHeight, heightSize);
        } else {
            //Be whatever you want
            height = viewHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof WheelSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        WheelSavedState ss = (WheelSavedState) state;
        // Other Parcelable types go unchanged to the superclass above; only a WheelSavedState
        // restores the wheel fields.
        super.onRestoreInstanceState(ss.getSuperState());

        this.progressAngle = ss.progressAngle;
        this.targetProgress = ss.targetProgress;
        this.spinning = ss.spinning;
        this.spinSpeed = ss.spinSpeed;
        this.barWidth = ss.barWidth;
        this.rimWidth = ss.rimWidth;
        this.rimColor = ss.rimColor;
        this.circleRadius = ss.circleRadius;

        this.linearProgress = ss.linearProgress;
        this.fillRadius = ss.fillRadius;

        // Restarts frame timing so the first frame after restore does not add the whole time spent
        // away to the angle.
        this.lastFrameTime = SystemClock.uptimeMillis();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        WheelSavedState ss = new WheelSavedState(superState);

        ss.progressAngle = this.progressAngle;
        ss.targetProgress = this.targetProgress;
        ss.spinning = this.spinning;
        ss.spinSpeed = this.spinSpeed;
        ss.barWidth = this.barWidth;
        ss.rimWidth = this.rimWidth;
        ss.rimColor = this.rimColor;
        ss.circleRadius = this.circleRadius;

        ss.linearProgress = this.linearProgress;
        ss.fillRadius = this.fillRadius;

        return ss;
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Any state other than SCREEN_STATE_ON stops the wheel and clears its progress.
        if (screenState == View.SCREEN_STATE_ON) {
            startSpin();
        } else {
            resetProgress();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The bounds must come first because initPaints takes the barWidth that updateBounds has
        // just scaled.
        updateBounds(w, h);
        initPaints();
        invalidate();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor. Becoming visible always starts spinning,
        // replacing any determinate progress that was set earlier.
        if (visibility == View.VISIBLE) {
            startSpin();
        } else {
            resetProgress();
        }
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        // Also resets the scaling base, but the existing paints keep their old stroke width until
        // initPaints runs again.
        baseBarWidth = barWidth;
        if (!spinning) {
            invalidate();
        }
    }

    public void setCallback(ProgressCallback progressCallback) {
        if (!spinning) {
            onProgressReset();
        }
    }

    public void setCircleRadius(int circleRadius) {
        // circleBounds is not recomputed here; the new radius is used at the next size change or
        // measure.
        this.circleRadius = circleRadius;
        if (!spinning) {
            invalidate();
        }
    }

    /**
     * Stops spinning and jumps straight to the given progress.
     *
     * @param progress The progress; values above 1 are reduced by 1 and negative values become 0.
     */
    public void setInstantProgress(float progress) {
        if (spinning) {
            progressAngle = 0.0f;
            spinning = false;
        }

        if (progress > 1.0f) {
            progress -= 1.0f;
        } else if (progress < 0) {
            progress = 0;
        }

        if (progress == targetProgress) {
            return;
        }

        // Values in (1, 2] become (0, 1], but larger ones stay above 1 and are capped: 2.5 becomes
        // 1.5, and 540 degrees is capped to 360.
        targetProgress = Math.min(progress * 360.0f, 360.0f);
        progressAngle = targetProgress;

        lastFrameTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void setLinearProgress(boolean linearProgress) {
        this.linearProgress = linearProgress;
        if (!spinning) {
            invalidate();
        }
    }

    /**
     * Stops spinning and sets the target progress.
     *
     * @param progress The progress; values above 1 are reduced by 1 and negative values become 0.
     */
    public void setProgress(float progress) {
        if (spinning) {
            // Leaving spinning mode restarts from angle 0 and calls the reset hook.
            progressAngle = 0.0f;
            spinning = false;

            onProgressReset();
        }

        if (progress > 1.0f) {
            progress -= 1.0f;
        } else if (progress < 0) {
            progress = 0;
        }

        if (progress == targetProgress) {
            return;
        }

        // if the previous target has already been reached, reset the frame time
        if (progressAngle == targetProgress) {
            lastFrameTime = SystemClock.uptimeMillis();
        }
        // Example: progress 0.75 gives a target of 270 degrees; the cap matters only for values
        // still above 1 after reduction.
        targetProgress = Math.min(progress * 360.0f, 360.0f);

        invalidate();
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        // Rebuilds every paint so the rim paint picks up the new colour.
        initPaints();
        if (!spinning) {
            invalidate();
        }
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        if (!spinning) {
            invalidate();
        }
    }

    public void setSpinSpeed(float spinSpeed) {
        // Takes turns per second, matching getSpinSpeed; 0.5 is stored as 180 degrees per second.
        this.spinSpeed = spinSpeed * 360.0f;
    }

    /**
     * Parcel form of the wheel state; the constructor must read fields in exactly the order
     * writeToParcel writes them.
     */
    public static class WheelSavedState extends BaseSavedState {
        public float progressAngle;
        public float targetProgress;
        public boolean spinning;
        public float spinSpeed;
        public int barWidth;
        public int reserved;
        public int rimWidth;
        public int rimColor;
        public int circleRadius;

        public boolean linearProgress;
        public boolean fillRadius;

        /**
         * Parcelable needs this static creator to rebuild the state, and arrays of it, from a
         * Parcel.
         */
        public static final Parcelable.Creator<WheelSavedState> CREATOR = new Parcelable.Creator<WheelSavedState>() {
            @Override
            public WheelSavedState createFromParcel(Parcel in) {
                return new WheelSavedState(in);
            }

            @Override
            public WheelSavedState[] newArray(int size) {
                return new WheelSavedState[size];
            }
        };

        public WheelSavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public WheelSavedState(Parcel in) {
            super(in);
            this.progressAngle = in.readFloat();
            this.targetProgress = in.readFloat();
            // Booleans travel as one byte each, 1 for true and 0 for false.
            this.spinning = in.readByte() != 0;
            this.spinSpeed = in.readFloat();
            this.barWidth = in.readInt();
            this.reserved = in.readInt();
            this.rimWidth = in.readInt();
            this.rimColor = in.readInt();
            this.circleRadius = in.readInt();
            this.linearProgress = in.readByte() != 0;
            this.fillRadius = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(this.progressAngle);
            dest.writeFloat(this.targetProgress);
            dest.writeByte((byte) (this.spinning ? 1 : 0));
            dest.writeFloat(this.spinSpeed);
            dest.writeInt(this.barWidth);
            dest.writeInt(this.reserved);
            dest.writeInt(this.rimWidth);
            dest.writeInt(this.rimColor);
            dest.writeInt(this.circleRadius);
            dest.writeByte((byte) (this.linearProgress ? 1 : 0));
            dest.writeByte((byte) (this.fillRadius ? 1 : 0));
        }
    }

    public interface ProgressCallback {

    }
}
