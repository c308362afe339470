package com.calterio.aichat.xm.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.calterio.aichat.xm.common.utils.FeedbackConfigHelper
import app.util.DimenUtils
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import kotlin.math.min
import kotlin.math.round

class WaveVoiceButton : View {
    private val initialAmplitudeCount = 25
    private var amplitudes: MutableList<Float>? = null
    private var paint: Paint? = null
    private var backgroundPaint: Paint? = null // Dedicated paint for the background
    private var rectF: RectF? = null
    private var cornerRadius = 0f
    private var minAmplitudeHeight = 0f
    private var maxAmplitudeHeight = 0f
    private var barWidth = 0f
    private var barSpacing = 0f
    private var viewWidth = 0
    private var viewHeight = 0
    private var random: Random? = null
    private val alphaValues =
        intArrayOf(51, 102, 153, 255, 255) // Alpha values: 0.2, 0.4, 0.6, 1.0, 1.0

    private var currentBackgroundMode = SEND_MODE_IN // 当前背景模式，默认为正常模式

    // Animation related fields
    private var barHeights: FloatArray? = null
    private var targetBarHeights: FloatArray? = null
    private var animator: ValueAnimator? = null
    private var lastTimestamp = 0L

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        paint = Paint()
        paint!!.color = Color.WHITE
        paint!!.strokeWidth = 5f
        backgroundPaint = Paint() // Initialize the dedicated background paint

        // Initialize background gradient and set it to backgroundPaint
        val backgroundGradient = LinearGradient(
            0F, 0F, width.toFloat(), 0F,
            Color.parseColor("#4185FB"), Color.parseColor("#8E8EFF"), Shader.TileMode.CLAMP
        )
        // width is still 0 during construction, so both gradient ends sit at x=0; onSizeChanged
        // rebuilds the gradient across the real width.
        backgroundPaint!!.setShader(backgroundGradient)

        rectF = RectF()
        cornerRadius = DimenUtils.dpToPx(20f).toFloat()
        minAmplitudeHeight = DimenUtils.dpToPx(7f).toFloat()
        maxAmplitudeHeight = DimenUtils.dpToPx(24f).toFloat()
        barWidth = DimenUtils.dpToPx(3f).toFloat()
        barSpacing = DimenUtils.dpToPx(5f).toFloat()
        random = Random()

        reset()

        animator = ValueAnimator.ofFloat(0f, 1f)
        animator!!.duration = 250 // Animation duration: 250ms
        animator!!.interpolator = LinearInterpolator()
        animator!!.addUpdateListener { animation ->
            val fraction = animation.getAnimatedFraction()
            // Each frame closes the given fraction of the gap that is left, measured from the
            // height already reached. Bars therefore approach the target faster than linear and
            // land exactly on it when the fraction reaches 1. Example: a gap of 10 with fractions
            // 0.5 then 1 moves 5, then the last 5.
            for (i in barHeights!!.indices) {
                // Linear interpolation: currentHeight + (targetHeight - currentHeight) * fraction
                barHeights!![i] += (targetBarHeights!![i] - barHeights!![i]) * fraction
            }
            invalidate() // Redraw on each animation frame
        }
    }

    fun addAmplitude(amplitude: Int) {
        // Frequency control: Ignore if interval is less than 100ms
        if (SystemClock.uptimeMillis() - lastTimestamp < 100) {
            return
        }
        // Only accepted samples move the timestamp, so the 100 ms gap is measured from the last
        // sample that took effect.
        lastTimestamp = SystemClock.uptimeMillis()

        // Normalize amplitude to 0-1 range
        // Use (amplitude - 20) to start calculation from amplitude 20, max 15 steps, up to 35
        val adjustedAmplitude = (amplitude - 20).toFloat()
        // Example: amplitude 26 gives a ratio of 0.4. Six random bars then target 7 + 0.4 × 17 =
        // 13.8 dp, and the other nineteen stay at 7 dp. Below 20 the ratio is negative, but that
        // branch never uses it.
        var amplitudeRatio = adjustedAmplitude / 15f
        if (amplitudeRatio > 1f) {
            amplitudeRatio = 1f
        }

        // New logic for setting targetBarHeights
        if (amplitude > 35) {
            // If amplitude is greater than 35, set all bars to max height
            for (i in targetBarHeights!!.indices) {
                targetBarHeights!![i] = maxAmplitudeHeight
            }
        } else if (amplitude < 20) {
            // If amplitude is less than 20, set all bars to min height
            for (i in targetBarHeights!!.indices) {
                targetBarHeights!![i] = minAmplitudeHeight
            }
        } else {
            // For other amplitude ranges (20-35), calculate number of bars to increase

            // Calculate the number of bars to increase (0 to 15)
            val numBarsToIncrease = round(adjustedAmplitude).toInt()

            // Create a list of shuffled indices
            val indices = ArrayList<Int?>()
            // First, reset all target heights to min height before applying increases
            for (i in targetBarHeights!!.indices) {
                indices.add(i)
                // Resetting every bar first drops bars raised by the previous sample back to the
                // minimum.
                targetBarHeights!![i] = minAmplitudeHeight // Reset all to min
            }
            if (random != null) {
                // random is set in init, so it is non-null after construction.
                Collections.shuffle(indices, random!!) // Shuffle the indices randomly
            }

            // Set the target heights for the first `numBarsToIncrease` shuffled indices
            for (i in 0..<numBarsToIncrease) {
                val indexToUpdate = indices[i]
                val newCalculatedAmplitude =
                    minAmplitudeHeight + (maxAmplitudeHeight - minAmplitudeHeight) * amplitudeRatio
                targetBarHeights!![indexToUpdate!!] =
                    min(maxAmplitudeHeight.toDouble(), newCalculatedAmplitude.toDouble()).toFloat()
            }
        }

        // Restarting from fraction 0 makes the new animation start from whatever heights the
        // interrupted one had reached.
        animator!!.cancel() // Cancel previous animation if new one starts
        animator!!.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Use backgroundPaint for drawing the background
        canvas.drawRoundRect(rectF!!, cornerRadius, cornerRadius, backgroundPaint!!)

        canvas.save()

        // Integer division means an odd height puts the centre half a pixel high.
        val centerY = (viewHeight / 2)
        // Calculate horizontal offset to center the waveform
        val totalWaveformWidth =
            (initialAmplitudeCount * barWidth + (initialAmplitudeCount - 1) * barSpacing)
        // The waveform is 25 × 3 + 24 × 5 = 195 dp wide. In a narrower view offsetX goes negative
        // and the bars are clipped evenly on both sides.
        val offsetX = (viewWidth - totalWaveformWidth) / 2f

        // amplitudes and barHeights are both sized initialAmplitudeCount by reset, and this loop
        // relies on them having equal lengths.
        for (i in amplitudes!!.indices) {
            // Use interpolated height
            val amplitudeHeight = barHeights!![i]
            // Calculate Alpha value symmetrically from both ends
            var alpha: Float
            if (i < 3) { // Left end (first 3 bars)
                alpha = alphaValues[i].toFloat()
            } else if (i < amplitudes!!.size - 3) { // Middle part
                alpha = 255f // Fully opaque
            } else { // Right end (last 3 bars)
                // Map i to the alphaValues array from the end
                // For example, if amplitudes.size() is 29, and i is 26, we want alphaValues[2]
                alpha = alphaValues[amplitudes!!.size - 1 - i].toFloat()
            }
            paint!!.setAlpha(alpha.toInt())

            val left = offsetX + i * (barWidth + barSpacing)
            val right = left + barWidth

            val rect = RectF(left, centerY - amplitudeHeight / 2, right, centerY + amplitudeHeight / 2)
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint!!)
        }

        canvas.restore()
    }

    fun onMoveOut(isOut: Boolean) {
        var newMode = if (isOut) SEND_MODE_OUT else SEND_MODE_IN
        // Vibrate only when the mode actually flips; the shader is rebuilt and the view redrawn on
        // every call.
        if (currentBackgroundMode != newMode) {
            FeedbackConfigHelper.vibrationEffectOneShot(getContext(), 100, 50)
            currentBackgroundMode = newMode
        }
        if (isOut) {
            // Swipe Up: Change background to orange-red gradient
            val swipeUpGradient = LinearGradient(
                0F, 0F, width.toFloat(), 0F,
                Color.parseColor("#FF470D"), Color.parseColor("#FF470D"), Shader.TileMode.CLAMP
            )
            backgroundPaint!!.setShader(swipeUpGradient)
        } else {
            // Swipe Down: Revert to original background gradient
            val backgroundGradient = LinearGradient(
                0F, 0F, width.toFloat(), 0F,
                Color.parseColor("#4185FB"), Color.parseColor("#8E8EFF"), Shader.TileMode.CLAMP
            )
            backgroundPaint!!.setShader(backgroundGradient)
        }
        invalidate() // Redraw the view to show the changed background
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        rectF!!.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())

        // Re-initialize background gradient if size changes
        val backgroundGradient = LinearGradient(
            0F, 0F, viewWidth.toFloat(), 0F,
            Color.parseColor("#4185FB"), Color.parseColor("#8E8EFF"), Shader.TileMode.CLAMP
        )
        backgroundPaint!!.setShader(backgroundGradient)
    }

    /**
     * Resets the waveform to its initial state:
     * - All amplitude values are set to `minAmplitudeHeight`.
     * - Internal arrays for amplitudes, current bar heights, and target heights are reinitialized.
     */
    fun reset() {
        this.amplitudes =
            ArrayList<Float>(Collections.nCopies<Float>(initialAmplitudeCount, DimenUtils.dpToPx(7f).toFloat()))
        // 初始化 barHeights 和 targetBarHeights
        this.barHeights = FloatArray(initialAmplitudeCount)
        // Both arrays start at zero, so the bars have no height until the first sample animates
        // them.
        this.targetBarHeights = FloatArray(initialAmplitudeCount)
    }

    companion object {
        const val SEND_MODE_IN: Int = 1
        const val SEND_MODE_OUT: Int = 2
    }
}
