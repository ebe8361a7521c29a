/*
 * Each method is called from the page's JavaScript on a bridge thread and forwards to the
 * activity. saveImage runs on the activity's executor; uploadPicture, lineLogin and oauthLogin are
 * posted to the UI thread; the rest call the activity directly on the bridge thread. oauthLogin
 * catches failures on the UI thread and answers the page's callback with a Failure string.
 */
package unnamed

import android.webkit.JavascriptInterface

/** "JSInterface": the page's saves, uploads, push permission and sign-ins. */
class JsBridge(private val activity: WebViewActivity) {

    @JavascriptInterface
    fun savePictureBase64(data: String?) = activity.savePictureBase64Action(data)

    @JavascriptInterface
    fun downloadTextFile(text: String?) = activity.downloadTextFileAction(text)

    @JavascriptInterface
    fun saveImage(url: String?) = activity.executor.execute { activity.url2bitmap(url) }

    @JavascriptInterface
    fun uploadPicture() = activity.runOnUiThread { activity.uploadPicture() }

    @JavascriptInterface
    fun requestPushPermission(delayMillis: Long, openSettings: Boolean) = activity.requestPushPermission(delayMillis, openSettings)

    @JavascriptInterface
    fun facebookLogin(callback: String?) = activity.facebookLogin(callback)

    @JavascriptInterface
    fun generateFcmToken(callback: String?) = activity.generateFcmToken(callback)

    @JavascriptInterface
    fun lineLogin(channelId: String?, callback: String?) = activity.runOnUiThread { activity.lineSdkLoginAction(channelId, callback) }

    @JavascriptInterface
    fun oauthLogin(provider: String?, callback: String?) = activity.runOnUiThread {
        try {
            activity.oauthLogin(provider, callback)
        } catch (e: Exception) {
            activity.evaluateCallback("Failure: " + e.message, callback)
        }
    }
}
