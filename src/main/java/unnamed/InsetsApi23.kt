/*
 * rootWindowInsets is null until the view is attached, which makes the result null too.
 */
package unnamed

import android.view.View

/** The root window insets of an attached view (API 23+). */
object InsetsApi23 {
    @JvmStatic
    fun getRootInsets(view: View): SystemInsets? = view.rootWindowInsets?.let { SystemInsets(it) }
}
