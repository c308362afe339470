package tint

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

/**
 * Tints an icon in one colour: an ImageView's image, or the background of any other view. A null
 * view is left alone.
 */
object ImageTint {

    @JvmStatic
    fun applyTint(view: View?, @ColorInt color: Int) {
        if (view == null) return
        if (view is ImageView) {
            ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
        } else {
            applyBackgroundTint(view, color)
        }
    }

    @JvmStatic
    fun setTintColor(view: View?, @ColorInt color: Int) = applyTint(view, color)

    @JvmStatic
    fun applyBackgroundTint(view: View?, @ColorInt color: Int) {
        if (view == null) return
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
    }
}

fun View.applyTint(@ColorInt color: Int) = ImageTint.applyTint(this, color)

fun View.applyBackgroundTint(@ColorInt color: Int) = ImageTint.applyBackgroundTint(this, color)
