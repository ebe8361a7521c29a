/*
 * JavaScript calls these on a background thread, so each method hands its work to the UI thread.
 * With a null activity they do nothing.
 */
package unnamed

import android.webkit.JavascriptInterface

/** "Android": keep-screen-on and web view size. */
open class AndroidBridge(private val activity: WebViewActivity?) {

    @JavascriptInterface
    fun keepScreenOn() {
        activity?.runOnUiThread { activity.setScreenSleepOrAwake() }
    }

    @JavascriptInterface
    fun resizeWebView() {
        activity?.runOnUiThread { activity.resizeWebView() }
    }
}
