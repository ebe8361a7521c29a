/*
 * Wraps a WindowInsets and reads or replaces only its system window insets through the deprecated
 * accessors. replaceInsets returns a new wrapper around the copy the platform returns, and leaves
 * this one unchanged.
 */
package unnamed

import android.view.WindowInsets

/** Window insets as the inset listeners read them: the system window edges. */
@Suppress("DEPRECATION")
class SystemInsets(val insets: WindowInsets) {
    fun leftInset(): Int = insets.systemWindowInsetLeft

    fun topInset(): Int = insets.systemWindowInsetTop

    fun rightInset(): Int = insets.systemWindowInsetRight

    fun bottomInset(): Int = insets.systemWindowInsetBottom

    fun replaceInsets(left: Int, top: Int, right: Int, bottom: Int): SystemInsets =
        SystemInsets(insets.replaceSystemWindowInsets(left, top, right, bottom))
}
