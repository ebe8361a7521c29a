/*
 * The setting is static, so it covers every WebView in the app until LogClose turns it off; it is
 * applied on the UI thread.
 */
package unnamed

import android.webkit.JavascriptInterface
import android.webkit.WebView

/** "LogOpen": turns on web contents debugging (remote console and inspector). */
class LogOpenBridge(private val activity: WebViewActivity) {

    @JavascriptInterface
    fun open() {
        activity.runOnUiThread { WebView.setWebContentsDebuggingEnabled(true) }
    }
}
