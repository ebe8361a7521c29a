/*
 * Sends message 2, the counterpart of LaunchClose's 1, to the UI handler; a null handler drops it.
 */
package unnamed

import android.webkit.JavascriptInterface

/** "LaunchOpen": the page shows the launch screen again. */
class LaunchOpenBridge(private val activity: WebViewActivity) {

    @JavascriptInterface
    fun open() {
        activity.uiHandler?.sendEmptyMessage(2)
    }
}
