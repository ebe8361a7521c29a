/*
 * A Runnable, so the call can be posted to the UI thread, where evaluateJavascript has to run.
 */
package unnamed

/** Calls window[callback](result) in the page. */
class JsCallbackRunnable(
    private val activity: WebViewActivity,
    private val callback: String?,
    private val result: String?,
    kind: Byte
) : Runnable {

    override fun run() {
        if (callback.isNullOrEmpty()) {
            return
        }
        // The name and result pass through escapeJs before going between single quotes; a null
        // result is sent as an empty string, and the reply is not awaited.
        activity.webView?.evaluateJavascript("window['" + activity.escapeJs(callback) + "']('" + activity.escapeJs(result ?: "") + "')", null)
    }
}
