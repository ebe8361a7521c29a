/*
 * Robolectric tests that start the web activity against local route backends and check what it
 * ends up loading. Each test adds any backend it starts to backends, and the after-hook stops them
 * all. waitFor drives the paused main looper while background work finishes. One test expects a
 * reachable line to be loaded with every script bridge and both clients set; the other starts no
 * backend and expects an error dialog instead of a page.
 */
package prod.apptest.com

import android.app.AlertDialog
import android.os.Looper
import android.webkit.WebSettings
import local.route.RouteBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prod.apptest.com.activity.X5_Activity

/** The start: X5_Activity picks a domain from the route backend stand-in and loads it. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backends = ArrayList<RouteBackend>()

    /**
     * Runs after every test, even one whose assertion failed, so the ports are free again for the
     * next test.
     */
    @After
    fun stop() = backends.forEach { it.stop() }

    private fun waitFor(done: () -> Boolean) {
        // Polls for at most 30000 ms and idles the main looper between 50 ms sleeps so posted
        // callbacks run. On timeout it returns quietly, and the assertion that follows then fails.
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun startsAndLoadsPickedDomain() {
        val lines = listOf("http://127.0.0.1:18081", "http://127.0.0.1:18082")
        // The port is the text after the last colon, 18081 and 18082 here, and each backend lists
        // both lines as its route.
        lines.forEach { backends.add(RouteBackend.start(it.substringAfterLast(':').toInt(), lines, "")) }
        val activity = Robolectric.buildActivity(X5_Activity::class.java).setup().get()
        val webView = shadowOf(activity.webView)
        waitFor { webView.lastLoadedUrl != null }
        println("X5_Activity loaded: " + webView.lastLoadedUrl)
        assertTrue(webView.lastLoadedUrl in lines)
        // Each of these names must be registered as a JavaScript interface; the name serves as the
        // assertion message when one is missing.
        for (name in listOf("JSInterface", "Android", "LaunchOpen", "LaunchClose", "Color", "LogOpen", "LogClose", "LogTest")) {
            assertNotNull(name, webView.getJavascriptInterface(name))
        }
        assertNotNull(webView.webViewClient)
        assertNotNull(webView.webChromeClient)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView!!.settings.mixedContentMode)
    }

    @Test
    fun showsFailureDetailWhenNoDomainAnswers() {
        // No backend is started here, and the test expects the failure dialog, whose message names
        // the packaged default as the line source, with no page loaded.
        val activity = Robolectric.buildActivity(X5_Activity::class.java).setup().get()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val detail = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message.toString()
        println("X5_Activity failed: $detail")
        assertTrue(detail, detail.startsWith("line source: packaged default;"))
        assertTrue(shadowOf(activity.webView).lastLoadedUrl == null)
    }
}
