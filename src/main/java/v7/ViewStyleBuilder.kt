package v7

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt

/**
 * Gives a view a rounded, filled background: ViewStyleBuilder(view).setCornerRadius(12f)
 * .setBackgroundColor(color).build(). The radius is in dp; the colour is white unless set.
 * The other member names are the same calls under the names other callers use.
 */
class ViewStyleBuilder(private val view: View) {

    private var radiusDp = 0f

    @ColorInt
    private var color = Color.WHITE

    fun setCornerRadius(radiusDp: Float): ViewStyleBuilder {
        this.radiusDp = radiusDp
        return this
    }

    fun setBackgroundColor(@ColorInt color: Int): ViewStyleBuilder {
        this.color = color
        return this
    }

    fun build() {
        view.background = GradientDrawable().apply {
            cornerRadius = radiusDp * view.resources.displayMetrics.density
            setColor(this@ViewStyleBuilder.color)
        }
    }

    fun setRadius(radiusDp: Float) = setCornerRadius(radiusDp)

    fun roundCorners(radiusDp: Float) = setCornerRadius(radiusDp)

    fun cornerRadius(radiusDp: Float) = setCornerRadius(radiusDp)

    fun backgroundColor(@ColorInt color: Int) = setBackgroundColor(color)

    fun apply() = build()

    fun applyToView() = build()
}
