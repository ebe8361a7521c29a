/*
 * Robolectric tests for X5_Activity's sign-in entry points. Each one answers the page with
 * window[callback](value), or with 'Failure: ' and a message. Each test resets WebViewActivity's
 * static Facebook state, builds a fresh activity, and reads the last evaluated JavaScript after
 * idling the main looper. Facebook, Google credential, LINE, OAuth and FCM results are fed in
 * through stubbed SDK state and Robolectric shadows, and route searches are awaited after every
 * test.
 */
package unnamed

import android.credentials.Credential
import android.credentials.GetCredentialResponse
import android.credentials.ICredentialManager
import android.credentials.IGetCredentialCallback
import android.os.Bundle
import android.os.Looper
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import prod.apptest.com.activity.X5_Activity
import java.lang.reflect.Proxy
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var activity: X5_Activity

    @Before
    fun start() {
        // These fields are static, so they carry over between activities and tests. Resetting them
        // keeps the repeat guard from refusing the first login.
        WebViewActivity.facebookInitialized = false
        WebViewActivity.lastFacebookLoginTime = 0L
        activity = Robolectric.buildActivity(X5_Activity::class.java).setup().get()
    }

    @After
    fun stop() = awaitRouteSearch()

    /** What the page's callback got last, once queued work has run. */
    private fun page(): String? {
        // Idling first runs the answers the sign-in flows posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the current activity's WebView, so page() follows the field when a test replaces
        // the activity.
        return shadowOf(activity.webView).lastEvaluatedJavascript
    }

    /**
     * A three-part token whose middle part is URL-safe Base64 JSON with a sub claim. The tests
     * expect the page to receive that sub.
     */
    private fun jwt(sub: String) =
        "h." + java.util.Base64.getUrlEncoder().encodeToString("{\"sub\":\"$sub\"}".toByteArray()) + ".s"

    @Test
    fun facebookLoginAnswersTokenThenGuardsRepeats() {
        // The token stays valid for another minute, so the login answers with it.
        LoginManager.getInstance().token = AccessToken("fb-token", Date(System.currentTimeMillis() + 60000))
        activity.facebookLogin("fbCb")
        assertEquals("window['fbCb']('fb-token')", page())
        // A second login right away is refused with the rate-limit failure.
        activity.facebookLogin("fbCb")
        assertEquals("window['fbCb']('Failure: Too many requests, please try again later')", page())
        // A new activity, after one is destroyed, gets its own login result
        Robolectric.buildActivity(X5_Activity::class.java).setup().destroy()
        activity = Robolectric.buildActivity(X5_Activity::class.java).setup().get()
        // Cleared so the new activity is not refused by the repeat guard.
        WebViewActivity.lastFacebookLoginTime = 0L
        activity.facebookLogin("fbCb")
        assertEquals("window['fbCb']('fb-token')", page())
    }

    @Test
    fun googleCredentialSignsInOrFailsWithoutProvider() {
        // With the credential service unavailable, the request fails with the credential manager's
        // no-provider message.
        ShadowServiceManager.setServiceAvailability("credential", false)
        activity.requestGoogleCredential("gCb")
        assertEquals(
            "window['gCb']('Failure: getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added')",
            page()
        )
        // The device's credential manager hands back a Google ID token, which signs in to Firebase
        val manager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICredentialManager::class.java)) { _, method, args ->
            if (method.name == "executeGetCredential") {
                // The response Bundle carries a JWT whose sub is user-1 under the Google ID token
                // key.
                val data = Bundle()
                data.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", jwt("user-1"))
                val type = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
                (args[1] as IGetCredentialCallback).onResponse(GetCredentialResponse(Credential(type, data)))
            }
            // Every other call, and this one after it answers, returns null.
            null
        } as ICredentialManager
        ShadowServiceManager.addBinderService("credential", ICredentialManager::class.java, manager)
        // The service must be registered and marked available, so the next request reaches the
        // proxy.
        ShadowServiceManager.setServiceAvailability("credential", true)
        activity.requestGoogleCredential("gCb")
        assertEquals("window['gCb']('user-1')", page())
        // A value that is not a JWT fails sign-in, and the failure goes to gCb, the callback from
        // the last request.
        activity.signInWithGoogleCredential("not-a-jwt")
        assertEquals("window['gCb']('Failure: The supplied auth credential is malformed or has expired.')", page())
    }

    @Test
    fun lineLoginAnswersTokenOrLaunchFailure() {
        // The stubbed LINE activity returns this token.
        LineAuthenticationActivity.accessToken = "line-token"
        activity.lineSdkLoginAction("1234567", "lineCb")
        val request = shadowOf(activity).nextStartedActivityForResult
        val line = Robolectric.buildActivity(LineAuthenticationActivity::class.java, request.intent).create().get()
        // The LINE activity's result code and intent are fed back as the result of the request
        // that started it.
        shadowOf(activity).receiveResult(request.intent, shadowOf(line).resultCode, shadowOf(line).resultIntent)
        assertEquals("window['lineCb']('line-token')", page())
        activity.lineSdkLoginAction("", "lineCb")
        assertEquals("window['lineCb']('Failure: channelId is empty.')", page())
    }

    @Test
    fun oauthLoginUsesPendingResultElseWebFlowAndAnswersBadProvider() {
        // A pending result with a fresh timestamp is used directly, without starting a web flow.
        val state = FirebaseAuth.getInstance().o
        state.pendingResultStore.task = Tasks.forResult(AuthResult(FirebaseUser("pending-user")))
        state.pendingResultStore.timestamp = System.currentTimeMillis()
        activity.oauthLogin("apple.com", "oaCb")
        assertEquals("window['oaCb']('pending-user')", page())

        state.pendingResultStore.task = null
        GenericIdpActivity.idToken = jwt("apple-user")
        activity.oauthLogin("apple.com", "oaCb")
        activity.oauthLogin("apple.com", "oaCb")
        // With no pending result, the first login starts the web flow, and a second one while it
        // runs is refused.
        assertEquals(
            "window['oaCb']('Failure: A headful operation is already in progress. Please wait for that to finish.')", page()
        )
        // Creating the started GenericIdpActivity completes the first flow with the apple-user
        // token.
        Robolectric.buildActivity(GenericIdpActivity::class.java, shadowOf(activity).nextStartedActivity).create()
        assertEquals("window['oaCb']('apple-user')", page())

        activity.homeUrl = "https://page.test/"
        activity.setupWebView()
        (shadowOf(activity.webView).getJavascriptInterface("JSInterface") as JsBridge).oauthLogin("", "oaCb")
        // Through the JS bridge, an empty provider fails with the empty-string message.
        assertEquals("window['oaCb']('Failure: Given String is empty or null')", page())
    }

    @Test
    fun fcmTokenReachesPage() {
        FirebaseMessaging.getInstance(FirebaseAppHandle.getDefault()).token = "fcm-token"
        activity.generateFcmToken("fcmCb")
        // The token arrives off the main thread, so page() is polled for up to five seconds before
        // the final assertion.
        val deadline = System.currentTimeMillis() + 5000
        while (page() != "window['fcmCb']('fcm-token')" && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        assertEquals("window['fcmCb']('fcm-token')", page())
    }
}
