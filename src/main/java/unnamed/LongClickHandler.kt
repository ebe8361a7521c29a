/*
 * Reads the WebView's hit test on a long press and hands image URLs to the activity's save paths.
 */
package unnamed

import android.view.View
import android.webkit.WebView

/** A long press on an image in the page saves the image. */
class LongClickHandler(private val activity: WebViewActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        val result = (v as? WebView)?.hitTestResult ?: return false
        val url = result.extra
        // Only image hits with a URL are handled; returning false leaves other long presses to the
        // default handling.
        if (url == null || (result.type != WebView.HitTestResult.IMAGE_TYPE && result.type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return false
        }
        // Data URLs go to the base64 saver; others go to url2bitmap on the executor, off the UI
        // thread.
        if (url.startsWith("data:image")) {
            activity.savePictureBase64Action(url)
        } else {
            activity.executor.execute { activity.url2bitmap(url) }
        }
        // true marks the press as consumed.
        return true
    }
}
