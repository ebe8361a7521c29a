/*
 * Every method logs under the same tag; debug and infof fill the placeholders first.
 */
package unnamed

import android.util.Log

/** The app's log, under one tag; `{}` placeholders are filled from the arguments in order. */
object AppLog {
    private const val TAG = "AppLog"

    /**
     * Each argument takes the next "{}", so "x={} y={}" with 1 and 2 gives "x=1 y=2". Spare
     * arguments are dropped, spare placeholders stay as text, and null prints as "null".
     */
    private fun format(fmt: String, args: Array<out Any?>): String {
        val sb = StringBuilder()
        var from = 0
        for (arg in args) {
            val at = fmt.indexOf("{}", from)
            if (at < 0) break
            sb.append(fmt, from, at).append(arg)
            from = at + 2
        }
        return sb.append(fmt, from, fmt.length).toString()
    }

    @JvmStatic
    fun debug(fmt: String, vararg args: Any?) {
        Log.d(TAG, format(fmt, args))
    }

    @JvmStatic
    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun infof(fmt: String, vararg args: Any?) {
        Log.i(TAG, format(fmt, args))
    }

    @JvmStatic
    fun warn(msg: String) {
        Log.w(TAG, msg)
    }

    @JvmStatic
    fun error(msg: String, t: Throwable?) {
        Log.e(TAG, msg, t)
    }
}
