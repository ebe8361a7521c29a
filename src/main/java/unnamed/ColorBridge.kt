package unnamed

import android.graphics.Color
import android.webkit.JavascriptInterface

/** "Color": the page sets the status bar colour; light colours get dark icons. */
class ColorBridge(private val activity: WebViewActivity) {

    @JavascriptInterface
    fun setStatusBarColor(color: String) {
        val value = Color.parseColor(color)
        activity.runOnUiThread {
            activity.window.statusBarColor = value
            activity.window.decorView.systemUiVisibility = if (ColorHelper.luminance(value) < 0.5) 0 else 8192
        }
    }
}
