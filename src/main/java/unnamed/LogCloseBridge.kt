/*
 * The setting is static, covering every WebView in the app, and is changed on the UI thread;
 * LogOpen turns it back on.
 */
package unnamed

import android.webkit.JavascriptInterface
import android.webkit.WebView

/** "LogClose": turns web contents debugging off. */
class LogCloseBridge(private val activity: WebViewActivity) {

    @JavascriptInterface
    fun close() {
        activity.runOnUiThread { WebView.setWebContentsDebuggingEnabled(false) }
    }
}
