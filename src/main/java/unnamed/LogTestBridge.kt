/*
 * Logs through AppLog and then echoes the same message to the named callback, which lets the page
 * see the round trip.
 */
package unnamed

import android.webkit.JavascriptInterface

/** "LogTest": logs a line from the page and answers its callback with it. */
class LogTestBridge(private val activity: WebViewActivity) {

    @JavascriptInterface
    fun test(message: String?, callback: String?) {
        AppLog.info("Page: $message")
        activity.evaluateCallback(message, callback)
    }
}
