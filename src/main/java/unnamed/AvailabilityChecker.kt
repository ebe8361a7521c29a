/*
 * getPackageInfo throws when the package is absent, which gives 1. Otherwise the installed version
 * code is compared with the minimum: 230 against 220 gives 0, and 210 gives 2. longVersionCode
 * needs API 28 or later.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** Checks that Google Play services is installed at a minimum version: 0 available, 1 missing, 2 update required. */
class AvailabilityChecker {
    fun checkAvailability(context: Context, minVersion: Int): Int {
        val info = try {
            context.packageManager.getPackageInfo("com.google.android.gms", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return 1
        }
        return if (info.longVersionCode >= minVersion) 0 else 2
    }

    companion object {
        @JvmField
        val instance = AvailabilityChecker()
    }
}
