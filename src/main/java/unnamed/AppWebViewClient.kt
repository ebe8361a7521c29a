/*
 * Sits between the web view and WebViewActivity: navigation, offline assets and load results all
 * report into the activity's fields and handler.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.MimeTypeMap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import prod.apptest.com.AppTestApp

/** Keeps web links in the web view, hands other schemes to the system, serves offline assets, and reports page state. */
class AppWebViewClient(private val activity: WebViewActivity, private val intercept: Boolean) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        // Returning false lets the web view load http and https itself. Other schemes open through
        // ACTION_VIEW, and true is returned even when no app handles them.
        if (scheme == "http" || scheme == "https") {
            return false
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        } catch (e: ActivityNotFoundException) {
            AppLog.error("No app for " + request.url, e)
        }
        return true
    }

    /** When intercepting, files listed under assets/offline are served from there. */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val name = request.url.lastPathSegment
        if (!intercept || name == null || !WebViewActivity.offlineAssets.contains(name)) {
            return null
        }
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name))
        return WebResourceResponse(type, "UTF-8", activity.assets.open("offline/$name"))
    }

    override fun onPageFinished(view: WebView, url: String?) {
        activity.loaded = true
        view.settings.blockNetworkImage = false
        activity.uiHandler?.sendEmptyMessage(1)
        // The pending URL is cleared before it loads, so the next page finish does not load it
        // again.
        IntentHandler.pendingUrl?.let { IntentHandler.pendingUrl = null; view.loadUrl(it) }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Subresource errors are ignored. A main-frame failure blacklists the home domain, not the
        // URL that failed.
        if (request.isForMainFrame) {
            AppTestApp.blacklistedDomains.add(DomainUtils.normalize(activity.homeUrl, true))
            activity.onPageStateChanged(false)
        }
    }
}
