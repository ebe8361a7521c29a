/*
 * Throws IllegalArgumentException when called on any thread whose looper is not the main looper,
 * including threads that have no looper.
 */
package unnamed

import android.os.Looper

object ThreadUtils {
    fun assertMainThread() {
        require(Looper.myLooper() == Looper.getMainLooper()) { "You must call this method on the main thread" }
    }
}
