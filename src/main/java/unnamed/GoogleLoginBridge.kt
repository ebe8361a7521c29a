/*
 * Bridge calls arrive off the main thread, so the request is posted to the UI thread; any
 * exception there is answered to the page as a Failure string instead of escaping.
 */
package unnamed

import android.webkit.JavascriptInterface

/** "Android" with Google sign-in: the page asks for a Google credential, answered through its callback. */
class GoogleLoginBridge(private val owner: WebViewActivity, activity: WebViewActivity?) : AndroidBridge(activity) {

    @JavascriptInterface
    fun googleLogin(callback: String?) {
        owner.runOnUiThread {
            try {
                owner.requestGoogleCredential(callback)
            } catch (e: Exception) {
                owner.evaluateCallback("Failure: " + e.message, callback)
            }
        }
    }
}
