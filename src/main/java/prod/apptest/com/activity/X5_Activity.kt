/*
 * Starts the domain route search on DomainRouteManager's shared executor, then shows either the
 * found domain in the web view or the search's message in a dialog. The other overrides fix the
 * WebViewActivity options: the screen stays on and a loading dialog shows, while request
 * interception, offline cache, zoom, full screen and the immersive status bar are off.
 */
package prod.apptest.com.activity

import android.app.AlertDialog
import android.os.Bundle
import prod4187667739.app_kkkkhusdf4.com.R
import unnamed.AppLog
import unnamed.DomainRouteManager
import unnamed.TextChecks
import unnamed.WebViewActivity
import java.util.concurrent.CountDownLatch

/** The launcher: a WebViewActivity that picks its domain with the route search, then loads it. */
class X5_Activity : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The latch is handed to the manager and counted down only at the end of onCreate, after
        // the search has been queued.
        val latch = CountDownLatch(1)
        val manager = DomainRouteManager(this, latch)
        DomainRouteManager.executor.execute {
            try {
                val result = manager.fetchDomainRoute()
                // The result is applied on the UI thread, and homeUrl is set before setupWebView,
                // which is called only when a domain came back.
                runOnUiThread {
                    if (TextChecks.isBlank(result.domain)) {
                        AlertDialog.Builder(this).setMessage(result.detail).show()
                    } else {
                        homeUrl = result.domain!!
                        setupWebView()
                    }
                }
            } catch (e: InterruptedException) {
                // Only an interruption is caught here.
                AppLog.error("Route search interrupted", e)
            }
        }
        latch.countDown()
    }

    override fun keepScreenOn() = true

    override fun interceptRequests() = false

    override fun showLoadingDialog() = true

    override fun getLayoutId() = R.layout.activity_x5

    override fun getContainerId() = R.id.container

    override fun useFullScreen() = false

    override fun useImmersiveStatusBar() = false

    override fun useOfflineCache() = false

    override fun supportZoom() = false
}
