/*
 * Robolectric tests that drive X5_Activity's page hooks from outside: the JavaScript bridges, the
 * chrome client, key events and intents. Each test builds the activity, sets homeUrl, calls
 * setupWebView and only then takes the WebView. Saves are handed to the activity's executor, so
 * drain shuts that executor down and idles the main looper before toasts and written bytes are
 * checked. File chooser and permission flows run through dialogs the activity shows and results
 * fed back through the shadow activity, with the page's answer captured in picked. After each
 * test, awaitRouteSearch waits out DomainRouteManager's background work.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.webkit.PermissionRequest
import android.webkit.WebView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import prod.apptest.com.activity.X5_Activity
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Lets the route searches that the test's activities started end, so no answer reaches the next test's start. */
fun awaitRouteSearch() {
    // Polls every 20 ms until no pool thread is running a task. The cast ties this helper to
    // DomainRouteManager.executor being a ThreadPoolExecutor.
    while ((DomainRouteManager.executor as ThreadPoolExecutor).activeCount > 0) Thread.sleep(20)
    // Idling afterwards runs whatever the finished searches posted to the main thread, so their
    // results land in this test rather than in the next one.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class PageActionsTest {
    private lateinit var controller: ActivityController<X5_Activity>
    private lateinit var activity: X5_Activity
    private lateinit var web: WebView
    /**
     * Starts as an empty array rather than null, so a later null proves the app really answered
     * the page's callback with null.
     */
    private var picked: Array<Uri>? = arrayOf()

    /**
     * Minimal PermissionRequest for one resource from a fixed origin. It records whether the
     * chrome client granted or denied it, so tests can assert the outcome directly.
     */
    class Request(private val asked: String) : PermissionRequest() {
        var granted: Array<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.parse("https://page.test")
        override fun getResources() = arrayOf(asked)
        // Keeps the exact array passed in, so a test can compare it with getResources().
        override fun grant(resources: Array<String>) { granted = resources }
        override fun deny() { denied = true }
    }

    @Before
    fun start() {
        // setup() takes the activity through create, start and resume before the web view is
        // configured.
        controller = Robolectric.buildActivity(X5_Activity::class.java).setup()
        activity = controller.get()
        // homeUrl must be set before setupWebView, which loads it as the first page, as the deep
        // link test checks.
        activity.homeUrl = "https://page.test/"
        activity.setupWebView()
        // webView is only non-null once setupWebView has run.
        web = activity.webView!!
    }

    @After
    fun stop() = awaitRouteSearch()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun js() = shadowOf(web).getJavascriptInterface("JSInterface") as JsBridge

    /** Lets the executor finish the page's saves, then runs what they queued for the main thread. */
    private fun drain() {
        // After shutdown, already submitted tasks still finish but new ones are refused, so drain
        // works once per test.
        activity.executor.shutdown()
        // The boolean result is ignored, so a save that takes longer than 10 seconds shows up as a
        // failed assertion afterwards.
        activity.executor.awaitTermination(10, TimeUnit.SECONDS)
        idle()
    }

    /** The page opens a file chooser; returns the dialog the app shows for it. */
    private fun chooser(): AppAlertDialog {
        // The lambda is the ValueCallback the page would hold; whatever the app passes to it lands
        // in picked. FileChooserParams is null, yet the picker test still expects
        // DEFAULT_MIME_TYPES on the intent.
        shadowOf(web).webChromeClient!!.onShowFileChooser(web, { picked = it }, null)
        return ShadowAlertDialog.getLatestAlertDialog() as AppAlertDialog
    }

    private fun click(dialog: android.app.AlertDialog, which: Int) {
        // Clicks the button given by a DialogInterface constant, then idles so the work the click
        // posts gets run.
        dialog.getButton(which).performClick()
        idle()
    }

    @Test
    fun pageIsAnsweredThroughItsCallback() {
        // The same name is cast to AndroidBridge in screenStaysOnAndWebViewFillsScreen, so the
        // registered object must be both types.
        assertTrue(shadowOf(web).getJavascriptInterface("Android") is GoogleLoginBridge)
        (shadowOf(web).getJavascriptInterface("LogTest") as LogTestBridge).test("it's ok", "done")
        // LogTestBridge.test takes the value first and the callback name second. The answer is
        // posted, so it only appears after idling.
        idle()
        // The value's apostrophe is escaped with a backslash, keeping the JavaScript string
        // literal intact: it's ok becomes 'it\'s ok'.
        assertEquals("window['done']('it\\'s ok')", shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun savesBase64PictureAndIgnoresOtherText() {
        val out = ByteArrayOutputStream()
        // The stream is registered for the URI the first image insert is expected to get, so the
        // saved bytes are captured in out.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), out)
        js().savePictureBase64("data:image/png;base64,aGk=")
        // Text that is not a data URL must not produce an insert, as the single-insert assertion
        // below checks.
        js().savePictureBase64("not a picture")
        drain()
        val inserts = shadowOf(activity.contentResolver).insertStatements
        assertEquals(1, inserts.size)
        // The MIME type comes from the data URL prefix, image/png here.
        assertEquals("image/png", inserts[0].contentValues.getAsString("mime_type"))
        assertEquals("hi", out.toString())
        // getTextOfLatestToast sees only the last toast, so nothing may be shown after the success
        // message.
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadsTextFile() {
        val out = ByteArrayOutputStream()
        // Text downloads go through MediaStore.Downloads rather than the images table.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1"), out)
        js().downloadTextFile("hello")
        drain()
        assertEquals("hello", out.toString())
        assertEquals("File saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun savesImageFromUrlOrSaysItFailed() {
        // Image bytes the local server returns for /a.png.
        val png = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=", 0
        )
        // Port 0 lets the system choose a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Only /a.png is registered, so /missing gets the server's 404 and must end in the failure
        // toast.
        server.createContext("/a.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { b -> b.write(png) } }
        server.start()
        try {
            js().saveImage("http://127.0.0.1:${server.address.port}/a.png")
            js().saveImage("http://127.0.0.1:${server.address.port}/missing")
            // drain runs inside the try, so the server stays up while the executor fetches both
            // URLs.
            drain()
        } finally {
            server.stop(0)
        }
        // showedToast searches every toast, not only the last, because two different messages are
        // expected.
        assertTrue(ShadowToast.showedToast("Image saved"))
        assertTrue(ShadowToast.showedToast("Image download failed"))
    }

    @Test
    fun fileChooserHandsPickedUriOrNothing() {
        // The neutral button opens the document picker.
        click(chooser(), DialogInterface.BUTTON_NEUTRAL)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        assertArrayEquals(WebViewActivity.DEFAULT_MIME_TYPES, request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
        val doc = Uri.parse("content://docs/1")
        // The result is delivered for the same intent, and the app passes the chosen document URI
        // to the page.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(doc))
        assertArrayEquals(arrayOf(doc), picked)
        click(chooser(), DialogInterface.BUTTON_NEUTRAL)
        // An OK result without data answers the page with null, not with an empty array.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        assertNull(picked)
    }

    @Test
    fun cameraAsksPermissionThenGivesCapturedPicture() {
        // Without the camera permission, the positive button first asks for it at runtime with
        // request code 3.
        click(chooser(), DialogInterface.BUTTON_POSITIVE)
        assertEquals(3, shadowOf(activity).lastRequestedPermission.requestCode)
        // -1 is PERMISSION_DENIED. A refusal answers the page with null and opens an explanatory
        // dialog.
        activity.onRequestPermissionsResult(3, arrayOf("android.permission.CAMERA"), intArrayOf(-1))
        assertNull(picked)
        val denied = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Camera permission needed", shadowOf(denied).title)
        click(denied, DialogInterface.BUTTON_POSITIVE)
        // The dialog's positive button opens settings through a package: URI with the app's own
        // package name.
        assertEquals("package:" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)

        // Once the permission is granted the request is skipped, and the same button starts
        // capture with request code 2.
        shadowOf(activity.application).grantPermissions("android.permission.CAMERA")
        click(chooser(), DialogInterface.BUTTON_POSITIVE)
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(2, capture.requestCode)
        // The capture target is passed in the output extra and uses the app's file provider
        // authority.
        val output = capture.intent.getParcelableExtra<Uri>("output")!!
        assertEquals("prod4187667739.app_kkkkhusdf4.com.fileProvider", output.authority)
        // The camera result carries no data, so the app answers the page with the output URI it
        // created itself.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(output), picked)
    }

    @Test
    fun webPermissionRequestFollowsRuntimeAnswer() {
        val chrome = shadowOf(web).webChromeClient!!
        // A video capture request from the page becomes a runtime CAMERA request with code 5.
        val camera = Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        chrome.onPermissionRequest(camera)
        assertEquals(5, shadowOf(activity).lastRequestedPermission.requestCode)
        // 0 is PERMISSION_GRANTED, after which exactly the requested resources are granted.
        activity.onRequestPermissionsResult(5, arrayOf("android.permission.CAMERA"), intArrayOf(0))
        assertArrayEquals(camera.resources, camera.granted)
        val again = Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        chrome.onPermissionRequest(again)
        // Each web request follows its own runtime answer, so a refusal calls deny on the second
        // request.
        activity.onRequestPermissionsResult(5, arrayOf("android.permission.CAMERA"), intArrayOf(-1))
        assertTrue(again.denied)
    }

    @Test
    fun pushPermissionIsAskedAfterDelay() {
        js().requestPushPermission(0, false)
        // The permission request is posted rather than made at once, so the looper must idle
        // before it appears.
        idle()
        assertArrayEquals(
            arrayOf("android.permission.POST_NOTIFICATIONS"),
            shadowOf(activity).lastRequestedPermission.requestedPermissions
        )
    }

    @Test
    fun screenStaysOnAndWebViewFillsScreen() {
        // Bit 128 of the window flags must already be set when the activity starts.
        assertTrue(activity.window.attributes.flags and 128 != 0)
        (shadowOf(web).getJavascriptInterface("Android") as AndroidBridge).resizeWebView()
        // resizeWebView posts its layout change. After idling, the web view's width equals the
        // display width.
        idle()
        assertEquals(activity.resources.displayMetrics.widthPixels, web.layoutParams.width)
    }

    @Test
    fun backKeyGoesBackElseAsksToExit() {
        shadowOf(web).setCanGoBack(true)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // With history, back calls goBack exactly once.
        assertEquals(1, shadowOf(web).goBackInvocations)
        shadowOf(web).setCanGoBack(false)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Without history, a full down and up back press asks first instead of finishing.
        assertFalse(activity.isFinishing)
        val exit = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Do you want to leave the app?", shadowOf(exit).message)
        // Only confirming the dialog finishes the activity.
        click(exit, DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun launchOrNewIntentOpensDeepLinkAndDestroyReleasesPage() {
        // The deep link's url query parameter names the page to open.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("apptest://open?url=https://page.test/deal"))
        // A second activity is launched with the link as its intent, separate from the one start()
        // built.
        val launched = Robolectric.buildActivity(X5_Activity::class.java, link).setup().get()
        launched.homeUrl = "https://page.test/"
        launched.setupWebView()
        val page = shadowOf(launched.webView)
        assertEquals("https://page.test/", page.lastLoadedUrl)
        page.webViewClient!!.onPageFinished(launched.webView!!, "https://page.test/")
        // The home page loads first, and the link target loads only after onPageFinished reports
        // that first page.
        assertEquals("https://page.test/deal", page.lastLoadedUrl)
        launched.webView!!.loadUrl("https://page.test/other")
        page.webViewClient!!.onPageFinished(launched.webView!!, "https://page.test/other")
        // A later page finishing does not reopen the link, and homeUrl keeps its original value.
        assertEquals("https://page.test/other", page.lastLoadedUrl)
        assertEquals("https://page.test/", launched.homeUrl)

        // A link arriving through newIntent on the running activity loads its target without
        // waiting for onPageFinished.
        controller.newIntent(link)
        assertEquals("https://page.test/deal", shadowOf(web).lastLoadedUrl)
        chooser()
        val camera = Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        shadowOf(web).webChromeClient!!.onPermissionRequest(camera)
        // The chooser callback and the web permission request are left pending on purpose.
        // Destroying the activity answers the first with null, denies the second and destroys the
        // WebView.
        controller.pause().stop().destroy()
        assertNull(picked)
        assertTrue(camera.denied)
        assertTrue(shadowOf(web).wasDestroyCalled())
    }
}
