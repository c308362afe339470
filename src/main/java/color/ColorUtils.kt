package color

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder

/**
 * Colour strings from the server ("#RRGGBB", "#AARRGGBB", or a name Color.parseColor knows) to
 * colour ints. A null, empty or unparsable string never throws: it gives the fallback, which is
 * transparent unless the caller names one.
 */
object ColorUtils {

    @JvmStatic
    @ColorInt
    fun parseColor(colorString: String?): Int = parseColor(colorString, Color.TRANSPARENT)

    @JvmStatic
    @ColorInt
    fun parseColor(colorString: String?, @ColorInt defaultColor: Int): Int =
        parseOrNull(colorString) ?: defaultColor

    @JvmStatic
    @ColorInt
    fun parseColorOrDefault(colorString: String?, @ColorInt defaultColor: Int): Int =
        parseColor(colorString, defaultColor)

    /**
     * Falls back to the colour resource defaultColorRes.
     */
    @JvmStatic
    @ColorInt
    fun parseColorOrDefaultRes(colorString: String?, @ColorRes defaultColorRes: Int): Int =
        parseOrNull(colorString) ?: ContextCompat.getColor(AppContextHolder.get(), defaultColorRes)

    @JvmStatic
    @ColorInt
    fun parse(colorString: String?): Int = parseColor(colorString)

    private fun parseOrNull(colorString: String?): Int? {
        if (colorString.isNullOrEmpty()) return null
        return try {
            Color.parseColor(colorString)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}

/** "#FFFFFF".parseColor(): ColorUtils.parseColor(this). */
@ColorInt
fun String.parseColor(): Int = ColorUtils.parseColor(this)
