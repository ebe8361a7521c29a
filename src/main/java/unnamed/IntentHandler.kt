/*
 * Pulls the target out of the intent's data URI and either loads it now or keeps it in pendingUrl.
 */
package unnamed

import android.content.Intent

/** A deep link (its "url" parameter, else the link itself) opens in the web view; one that comes before any page is kept until the first page has loaded. */
object IntentHandler {
    var pendingUrl: String? = null

    fun handleIntent(activity: WebViewActivity, intent: Intent?) {
        val data = intent?.data ?: return
        // Opaque URIs such as mailto: have no query to read, so only hierarchical ones are checked
        // for url.
        val url = (if (data.isHierarchical) data.getQueryParameter("url") else null) ?: data.toString()
        val view = activity.webView
        if (url.startsWith("http")) {
            // A null current URL means no page has loaded yet; a later link overwrites an earlier
            // pending one, and the prefix admits both http and https.
            if (view?.url != null) view.loadUrl(url) else pendingUrl = url
        }
    }
}
