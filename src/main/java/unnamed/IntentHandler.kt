package unnamed

import android.content.Intent

/** A deep link (its "url" parameter, else the link itself) opens in the web view once a page is loaded. */
object IntentHandler {
    fun handleIntent(activity: WebViewActivity, intent: Intent?) {
        val data = intent?.data ?: return
        val url = (if (data.isHierarchical) data.getQueryParameter("url") else null) ?: data.toString()
        val view = activity.webView
        if (view?.url != null && url.startsWith("http")) {
            view.loadUrl(url)
        }
    }
}
