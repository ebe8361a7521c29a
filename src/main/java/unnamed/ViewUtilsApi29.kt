/*
 * Builds a WindowInsets from the rectangle, lets the view compute what it consumes, and writes the
 * rest back into the same rectangle. For example, a view that takes the whole of a top inset of 50
 * leaves inoutInsets with top 0.
 */
package unnamed

import android.graphics.Insets
import android.graphics.Rect
import android.view.View
import android.view.WindowInsets

/** The API 29+ public form of View.computeFitSystemWindows. */
object ViewUtilsApi29 {
    // inoutInsets becomes the insets the view leaves unconsumed; outLocalInsets the ones it consumes
    @JvmStatic
    @Suppress("DEPRECATION")
    fun computeFitSystemWindows(view: View, inoutInsets: Rect, outLocalInsets: Rect) {
        val insets = WindowInsets.Builder().setSystemWindowInsets(Insets.of(inoutInsets)).build()
        val left = view.computeSystemWindowInsets(insets, outLocalInsets).systemWindowInsets
        // The caller's rectangle is overwritten in place, so the caller reads the leftover insets
        // from the object it passed in.
        inoutInsets.set(left.left, left.top, left.right, left.bottom)
    }
}
