package unnamed

import android.graphics.Color

object ColorHelper {
    /** Relative luminance of an sRGB colour, 0 (black) to 1 (white). */
    fun luminance(color: Int): Double = Color.luminance(color).toDouble()
}
