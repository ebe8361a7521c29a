/*
 * One method taking and returning insets, so an implementation can hand back changed insets.
 */
package unnamed

import android.view.View

/** Handles window insets dispatched to a view. */
interface InsetsListener {
    fun onApplyWindowInsets(view: View, insets: SystemInsets): SystemInsets
}
