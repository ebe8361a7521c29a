/*
 * Robolectric tests for ResultAdapter, which wraps a target object and an int (a byte alone in the
 * consent test) and behaves according to what it wraps. The wrapped targets include auth
 * operations, HTTP auth calls, a binder API call, listeners, a text splitter, deep link handling,
 * sync scheduling, consent codes, a recaptcha fallback and cipher lookup. Auth tests read the
 * errorCode of the FirebaseAuthException on each operation's task. HTTP cases run against local
 * HttpServer contexts that return canned JSON and record every request in seen. All servers are
 * stopped after each test.
 */
package unnamed

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.*
import android.util.Log
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.zzaia
import com.google.android.gms.tasks.*
import com.google.firebase.auth.*
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.*
import java.util.concurrent.*
import java.util.regex.Pattern
import javax.crypto.Cipher
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ResultAdapterTest {
    /**
     * Each handled request is appended as its URI and body, so tests can check what was posted and
     * how often. The binder test reuses the list.
     */
    private val seen = mutableListOf<String>()
    private val servers = mutableListOf<HttpServer>()

    /**
     * Every server started by endpoints is stopped, even when the test failed.
     */
    @After fun stop() = servers.forEach { it.stop(0) }

    // Local auth endpoints: path to JSON reply ("error" replies get 400)
    private fun endpoints(vararg replies: Pair<String, String>): ResultAdapter {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        for ((path, reply) in replies) s.createContext(path) { ex ->
            seen += "${ex.requestURI} ${ex.requestBody.readBytes().decodeToString()}"
            // Any reply containing the word error gets status 400, everything else 200.
            // reply.length counts chars, which equals the byte count only for ASCII replies.
            ex.sendResponseHeaders(if ("error" in reply) 400 else 200, reply.length.toLong())
            ex.responseBody.use { it.write(reply.toByteArray()) }
        }
        servers += s.apply { start() }
        // The same client fills both endpoint slots, and the API key k appears as ?key=k in the
        // recorded URIs.
        val client = AuthEndpointClient("http://127.0.0.1:${s.address.port}", null)
        return adapter(AuthEndpoints("k", client, client))
    }

    private fun op(type: Int) = AuthOperation(type.toByte())
    /**
     * Throws unless the task failed with a FirebaseAuthException. The code is a string such as
     * 17082.
     */
    private fun code(op: AuthOperation) = (op.source.task.exception as FirebaseAuthException).errorCode
    private fun adapter(o: Any) = ResultAdapter(o, 0)
    /**
     * dispatchResult and emailLinkSignIn complete the operation inside this holder.
     */
    private fun holder(op: AuthOperation) = MultiPurposeHolder(adapter(op))

    // Auth results
    @Test fun mfaMessagesMapToCodes() {
        // A MISSING_MFA_ENROLLMENT_ID status is remapped from 17499 to 17082, and the status
        // listener hears that same number. A status with any other message keeps its own code,
        // 17020 here.
        val (o, other) = listOf(op(3), op(3))
        var heard = 0
        o.statusListener = StatusListener { heard = it.a }
        adapter(o).onFailure(Status(17499, "MISSING_MFA_ENROLLMENT_ID", null, null))
        adapter(other).onFailure(Status(17020, "network", null, null))
        assertEquals(listOf("17082", 17082, "17020"), listOf(code(o), heard, code(other)))
    }

    @Test fun confirmationOrErrorFailsSignIn() {
        val (o, e) = listOf(op(2), op(2))
        val r = SignInResponse().apply { needsConfirmation = true; providerId = "google.com"; oauthIdToken = "g" }
        // The adapter passed first wraps 0, because the result goes to the holder's operation. A
        // response that needs confirmation fails with 17012 but still carries a credential for
        // google.com.
        ResultAdapter.dispatchResult(adapter(0), r, holder(o), null)
        // An error message with trailing detail after the colon still maps to 17005.
        ResultAdapter.dispatchResult(adapter(0), SignInResponse().apply { errorMessage = "USER_DISABLED : x" }, holder(e), null)
        assertEquals(listOf("17012", "google.com", "17005"), listOf(code(o), (o.credential as zzc).provider, code(e)))
    }

    @Test fun responsesCompleteTheirOperation() {
        val t = zzaia("r", "i", 3600L)
        val (tokenOp, mfa, phone) = listOf(op(1), op(2), op(2))
        // onTokenResponse completes the task with the token object itself. onMfaRequired fails
        // with 17078, and a phone credential with a status fails with that status's code, 17044.
        adapter(tokenOp).onTokenResponse(t)
        adapter(mfa).onMfaRequired(MfaInfo("p"))
        adapter(phone).onPhoneCredential(Status(17044, null, null, null), PhoneAuthCredential())
        assertEquals(listOf(t, "17078", "17044"), listOf(tokenOp.source.task.result, code(mfa), code(phone)))
        assertThrows(IllegalStateException::class.java) { adapter(op(1)).onTokenAndAccountInfo(t, UserAccountInfo()) }
    }

    // Over HTTP
    @Test fun emailLinkSignInFetchesAccount() {
        // The sign-in reply's tokens lead to a second call to getAccountInfo. The task result
        // pairs the token with the first user from that reply.
        val o = op(2)
        endpoints("/emailLinkSignin" to """{"idToken":"i","refreshToken":"r","expiresIn":"60"}""",
            "/getAccountInfo" to """{"users":[{"localId":"u"}]}""")
            .emailLinkSignIn(EmailLinkSignInRequest("e", "oob"), holder(o))
        val r = o.source.task.result as ValueTuple
        assertEquals(listOf("i", "u"), listOf((r.first as zzaia).b, (r.second as UserAccountInfo).localId))
    }

    @Test fun serverErrorsAndMissingUsersFail() {
        val (o, e) = listOf(op(2), op(2))
        // A 400 reply carrying INVALID_OOB_CODE fails the operation with 17030.
        endpoints("/emailLinkSignin" to """{"error":{"message":"INVALID_OOB_CODE"}}""")
            .emailLinkSignIn(EmailLinkSignInRequest("e", "bad"), holder(o))
        val a = endpoints("/getAccountInfo" to """{"users":[]}""")
        val h = holder(e)
        // An ID token in the response triggers an account lookup through the callback, and an
        // empty users list fails with 17499.
        ResultAdapter.dispatchResult(a, SignInResponse().apply { idToken = "i" }, h, SignInCallback(a, h, false))
        assertEquals(listOf("17030", "17499"), listOf(code(o), code(e)))
    }

    @Test fun refreshPostsOnlyExpiredTokens() {
        val a = endpoints("/token" to """{"access_token":"a2","expires_in":"3600"}""")
        val got = mutableListOf<String>()
        val l = object : TokenListener { override fun onToken(r: Any?) { got += (r as zzaia).b }; override fun onError(m: String?) {} }
        // The string is left unclosed so each call below can close it, with or without an
        // issued_at field.
        val json = """{"refresh_token":"r","access_token":"a","expires_in":3600"""
        // Without issued_at, the stored access token a is returned and nothing is sent.
        a.refreshToken("$json}", l)
        // With issued_at 0 and expires_in 3600, the token counts as expired, so a single POST to
        // /token yields a2.
        a.refreshToken("$json,\"issued_at\":0}", l)
        assertEquals(listOf("a", "a2"), got)
        // Exactly one request was sent, and its body holds only grantType and refreshToken.
        assertEquals(listOf("""/token?key=k {"grantType":"refresh_token","refreshToken":"r"}"""), seen)
    }

    // API call parcel
    @Test fun apiCallParcelCompletesTheTask() {
        // The fake remote checks the interface token, reads the callback binder, a string and two
        // ints. It then calls the callback with transaction 1, an int 0, a null string and ok.
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("svc")
                val cb = data.readStrongBinder()
                seen += "$code ${data.readString()} ${data.readInt()} ${data.readInt()}"
                return cb.transact(1, Parcel.obtain().apply { writeInt(0); writeString(null); writeString("ok") }, null, 0)
            }
        }
        val source = TaskCompletionSource<Any>()
        adapter(ServiceApi("getToken")).accept(ApiClient(ApiService(remote, "svc")), source)
        // The call goes out as transaction 2 with the API name and the ints 1 and -1, and the
        // callback's string becomes the task result.
        assertEquals(listOf("ok", "2 getToken 1 -1"), listOf(source.task.result, seen.single()))
    }

    // Value listener, error event, text split
    @Test fun valuesReachTheHandler() {
        // Values reach the handler in order, and onComplete sets its completed flag.
        val h = ValueHandler()
        adapter(h).run { onValue(3); onValue(4); onComplete() }
        assertEquals(listOf(listOf(3, 4), true), listOf(h.values, h.completed))
    }

    @Test fun clientSideErrorsBecomeEvents() {
        val logger = EventLogger()
        // Of the two origins tried, exactly one produces an event, and its name is _err.
        for (origin in listOf("", "app")) adapter(logger).onEvent(origin, "any", Bundle())
        assertEquals("_err", logger.events.single().second)
    }

    @Test fun textSplitsAtPatternMatches() {
        fun split(p: String, omit: Boolean, s: String) = TextSplitter(adapter(PatternHolder(Pattern.compile(p))), omit).split(s)
        // With omit false, the empty piece between two commas is kept; with omit true it is
        // dropped. An empty pattern splits between characters, so ab gives a and b with no empty
        // ends.
        val parts = listOf(split(",\\s*", false, "a, b,,c"), split(",\\s*", true, "a, b,,c"), split("", false, "ab"))
        assertEquals(listOf(listOf("a", "b", "", "c"), listOf("a", "b", "c"), listOf("a", "b")), parts)
    }

    // Deferred deep link
    @Test fun deepLinkIsSavedAndBroadcast() {
        // The added ResolveInfo makes the link resolvable. The link is then stored under deeplink
        // in the deferred preferences and broadcast with DEEPLINK_ACTION.
        val app = RuntimeEnvironment.getApplication()
        val rt = AnalyticsRuntime(app)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("a://p")), ResolveInfo())
        adapter(rt).onNetworkResult(200, null, """{"deeplink":"a://p","timestamp":12.5}""".toByteArray())
        assertEquals("a://p", app.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).getString("deeplink", null))
        assertEquals("android.google.analytics.action.DEEPLINK_ACTION", shadowOf(app).broadcastIntents.last().action)
    }

    @Test fun deepLinkFailuresAreLoggedAndStop() {
        val rt = AnalyticsRuntime(RuntimeEnvironment.getApplication())
        // failed request, empty body, bad JSON, unresolvable link
        for ((s, b) in listOf(500 to "", 200 to "", 200 to "{", 200 to """{"deeplink":"x://y"}""")) adapter(rt).onNetworkResult(s, null, b.toByteArray())
        // Each case stops at its own check and logs on tag FA: warn for status 500, info for an
        // empty body, error for bad JSON, and warn for a link no activity handles.
        assertEquals(listOf(Log.WARN, Log.INFO, Log.ERROR, Log.WARN), ShadowLog.getLogsForTag("FA").map { it.type })
    }

    // Config-change scheduling
    @Test fun configChangeReschedules() {
        // With a config of 600, a change with 0 sets a 600_000 ms interval and a first delay of
        // 590 to 600 seconds. A change with 30 moves the pending run to about 30 seconds. With no
        // config the call only logs, so that 30-second schedule stays.
        val s = SyncScheduler(Executors.newSingleThreadScheduledExecutor(), Runnable {})
        ConfigManager.getInstance().state.current = ConfigHolder(RemoteConfig(600))
        adapter(s).onConfigChanged(0, false)
        assertTrue(s.intervalMillis == 600_000L && s.pending.getDelay(TimeUnit.SECONDS) in 590..600)
        adapter(s).onConfigChanged(30, false)
        ConfigManager.getInstance().state.current = null
        adapter(s).onConfigChanged(0, false) // no config: only logged
        assertTrue(s.pending.getDelay(TimeUnit.SECONDS) in 25..30)
    }

    // Consent state
    @Test fun consentStringAndCodes() {
        // Here the adapter is built from a byte alone and holds a consent entry per type.
        val a = ResultAdapter(7.toByte())
        a.putStatusCode(ConsentType.AD_STORAGE, -20)
        a.putStatusCode(ConsentType.ANALYTICS_STORAGE, 30)
        a.putState(ConsentType.AD_USER_DATA, ConsentSource.TCF)
        a.putStatusCode(ConsentType.AD_PERSONALIZATION, 0)
        // A negative code, a positive code, a TCF-sourced state and zero together render as 15471.
        assertEquals("15471", a.toString())
        // fromCode gives back every ConsentState from its code, and an unknown code such as 11
        // falls back to UNINITIALIZED.
        for (s in ConsentState.values()) assertEquals(s, ResultAdapter.fromCode(s.code.toString()).value)
        assertEquals(ConsentState.UNINITIALIZED, ResultAdapter.fromCode("11").value)
    }

    // Recaptcha fallback, cipher provider
    @Test fun failedRecaptchaCallsWithNoRecaptcha() {
        // The wrapped call gets the token when the task succeeds, and the literal NO_RECAPTCHA
        // when it failed, so a failure still leads to a call.
        val call = adapter(RecaptchaCall { "got $it" })
        assertEquals("got tok", call.then(Tasks.forResult("tok")))
        assertEquals("got NO_RECAPTCHA", call.then(Tasks.forException<String>(Exception("down"))))
    }

    @Test fun cipherFallsBack() {
        // A provider with that name but no services is put first, and the cipher must come from
        // another provider.
        Security.insertProviderAt(object : Provider("GmsCore_OpenSSL", "1", "no ciphers") {}, 1)
        val c = adapter(CipherEngine()).createInstance("AES/GCM/NoPadding") as Cipher
        // Removed straight away so the empty provider does not reach other tests.
        Security.removeProvider("GmsCore_OpenSSL")
        assertNotEquals("GmsCore_OpenSSL", c.provider.name)
        // An unknown transformation still throws NoSuchAlgorithmException.
        assertThrows(NoSuchAlgorithmException::class.java) { adapter(CipherEngine()).createInstance("Nope") }
    }
}
