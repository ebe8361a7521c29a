/*
 * Stores, as static Java fields, a flag for whether the lookup has run and the Method it found,
 * which is null until then.
 */
package unnamed

import java.lang.reflect.Method

/** The reflected View.computeFitSystemWindows for releases before API 29, looked up once. */
object ViewUtilsCompat {
    @JvmField
    var initialized = false

    @JvmField
    var computeFitSystemWindowsMethod: Method? = null
}
