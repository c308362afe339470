/*
 * Draws a rounded-rectangle outline whose stroke is shaded by a diagonal linear gradient from
 * startColor to endColor. onSizeChanged records the view size, and onDraw builds an inset
 * rectangle from that size, the stroke width and the padding, then strokes it with the lazily
 * created gradient. The gradient is built at the first draw, and the corner radii at construction.
 * After that, later changes to the size, colors or cornerRadius do not reach the drawing, while
 * lineStrokeWidth is read again on every draw.
 */
package com.calterio.aichat.xm.business.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.calterio.aichat.xm.common.utils.getDp

class AiCameraGradientView : View {
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Shared by every draw call, so onDraw sets style, mask filter, shader, xfermode and stroke
     * width again each time rather than relying on earlier values.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var porterDuffXfermode_SRC_OVER: PorterDuffXfermode = PorterDuffXfermode(
            PorterDuff.Mode.SRC_OVER)

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    var startColor: Int = 0xff70a7ff.toInt()

    var endColor: Int = 0xffd3afff.toInt()

    var lineStrokeWidth: Float = 6f

    // 边框 圆角
    var cornerRadius: Float = getDp(29f)

    // 填充色 渐变色
    val fillGradient: LinearGradient by lazy {
        LinearGradient(0f,
                0f,
                viewWidth.toFloat(),
                viewHeight.toFloat(),
                intArrayOf(0x333A93FF, 0x00000000, 0x33D3AFFF),
                null,
                Shader.TileMode.CLAMP)
    }
    // 边框渐变色
    val strokeGradient: LinearGradient by lazy {
        LinearGradient(0f,
                0f,
                viewWidth.toFloat(),
                viewHeight.toFloat(),
                startColor,
                endColor,
                Shader.TileMode.CLAMP)
    }
    var rect: RectF = RectF()
    /**
     * Eight radii, an x and y pair for each of the four corners, as Path.addRoundRect expects. The
     * init block below fills all of them from cornerRadius, which is already set because
     * initializers run in declaration order.
     */
    val corners: FloatArray = FloatArray(8)

    init {
        corners.let { corner ->
            for (index in 0..7) {
                corner[index] = cornerRadius
            }
        }
    }

    val outlinePath: Path = Path()

    val innerPath: Path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.let {
            it.style = Paint.Style.STROKE
            it.setMaskFilter(null)
            it.setShader(strokeGradient)
            it.setXfermode(porterDuffXfermode_SRC_OVER)
            it.strokeWidth = getDp(lineStrokeWidth)
            // Insets by the stroke width on top of the padding. The stroke is centered on the
            // path, so with width d its outer edge lands d/2 inside the padded bounds. For a 300
            // px wide view with no padding, left is d and right is 300 - d.
            rect.set(getDp(lineStrokeWidth) + getPaddingLeft(), getDp(lineStrokeWidth) + getPaddingTop(),
                    (viewWidth - getDp(lineStrokeWidth) - getPaddingRight()).toFloat(),
                    (viewHeight - getDp(lineStrokeWidth) - getPaddingBottom()).toFloat())
            outlinePath.reset()
            outlinePath.addRoundRect(rect, corners, Path.Direction.CW)
            canvas.drawPath(outlinePath, paint)
            canvas.drawPath(innerPath, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }
}
