/*
 * One process-wide holder, created eagerly, that records the last URL and user agent passed to
 * loadUrl. It loads nothing itself, and both fields are volatile so other threads see new values.
 */
package prod.apptest.com.webview

/** Keeps the page the web view was pointed at, with the user agent it loads it with. */
class WebViewCacheInterceptorInst private constructor() {

    @Volatile
    var lastUrl: String? = null

    @Volatile
    var userAgent: String? = null

    fun loadUrl(url: String, userAgent: String?) {
        lastUrl = url
        this.userAgent = userAgent
    }

    companion object {
        private val instance = WebViewCacheInterceptorInst()

        @JvmStatic
        fun getInstance() = instance
    }
}
