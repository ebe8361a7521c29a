/*
 * Compares checkSelfPermission with PERMISSION_GRANTED, so any other answer counts as not granted.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** Runtime permission checks. */
object PermissionUtils {
    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
