/*
 * Runs the view's own onApplyWindowInsets on the wrapped insets and wraps the insets it returns in
 * a new holder.
 */
package unnamed

import android.view.View

/** Lets a view apply insets its own default way. */
object ViewInsetsHelper {
    @JvmStatic
    fun applyDefaultInsets(view: View, insets: SystemInsets): SystemInsets = SystemInsets(view.onApplyWindowInsets(insets.insets))
}
