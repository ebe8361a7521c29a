/*
 * Posts message 1 to the activity's UI handler, so the work runs there; with no handler, nothing
 * happens.
 */
package unnamed

import android.webkit.JavascriptInterface

/** "LaunchClose": the page is ready; the launch screen and loading dialog go. */
class LaunchCloseBridge(private val activity: WebViewActivity) {

    @JavascriptInterface
    fun close() {
        activity.uiHandler?.sendEmptyMessage(1)
    }
}
