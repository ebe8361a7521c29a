/*
 * Robolectric tests of DelegatingAdapter, whose constructor overloads each take on a separate job,
 * from URI building and stream handling to preference storage, key lookup, insets and store
 * choice. Each test builds the adapter for one job and checks its output against concrete inputs.
 * The key test serves its own discovery and key documents from a local HTTP server.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.pm.PackageInfo
import android.graphics.Insets
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import com.sun.net.httpserver.HttpServer
import io.jsonwebtoken.JwsHeader
import io.jsonwebtoken.security.SecurityException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DelegatingAdapterTest {
    /**
     * This is a getter, so each use reads the current test's application rather than one captured
     * earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // dialog URIs, streams, content info
    @Test
    fun dialogUris() {
        val b = Bundle().apply { putString("app_id", "7") }
        // With an app_id in the bundle, the share target carries it as a query parameter; a null
        // bundle gives a target on another host with no query.
        assertEquals("https://m.facebook.com/v16.0/dialog/share?app_id=7", DelegatingAdapter("share", b).target.toString())
        assertEquals("https://fb.gg/dialog/context_choose", DelegatingAdapter("context_choose", null).target.toString())
    }

    @Test
    fun parseRewindContentInfo() {
        // Kind 18 selects JSON parsing, and text that is not valid JSON must surface as
        // IOException.
        val parser = DelegatingAdapter(18.toByte())
        assertEquals(1, (parser.parse("""{"a":1}""".byteInputStream()) as JSONObject).getInt("a"))
        assertThrows(IOException::class.java) { parser.parse("{a:".byteInputStream()) }
        // The stream holds 100000 bytes, each equal to its index cut to a byte. After 90000 bytes
        // are read, a second rewindAndGet must start again at byte 0, whose value is 0.
        val rewinder = DelegatingAdapter(ByteArray(100_000) { it.toByte() }.inputStream(), BufferPool())
        (rewinder.rewindAndGet() as InputStream).readNBytes(90_000)
        assertEquals(0, (rewinder.rewindAndGet() as InputStream).read())
        // After cleanup the underlying stream is expected to be closed, so the next read throws
        // IOException.
        rewinder.cleanup()
        assertThrows(IOException::class.java) { (rewinder.target as InputStream).read() }
        val info = DelegatingAdapter(ClipData.newPlainText("l", "t"), ContentInfo.SOURCE_CLIPBOARD)
        // The flags and link URI set on the builder must show up unchanged on the platform
        // ContentInfo it builds.
        info.setFlags(1)
        info.setLinkUri(Uri.parse("https://a.b/"))
        val built = info.build().compat.info
        assertEquals(1, built.flags)
        assertEquals("https://a.b/", built.linkUri.toString())
    }

    // HTTP response to future
    @Test
    fun responseToFuture() {
        val call = object : HttpCall {}
        val ok = ResponseFuture()
        DelegatingAdapter(ok).onResponse(call, HttpResponse(HttpResponse.Raw(200, "OK"), 7))
        assertEquals(7, ok.get())
        val bad = ResponseFuture()
        // A 404 must fail the future with an HttpException that carries this very response object,
        // which is checked by identity.
        val notFound = HttpResponse(HttpResponse.Raw(404, "Not Found"), null)
        DelegatingAdapter(bad).onResponse(call, notFound)
        assertSame(notFound, (assertThrows(ExecutionException::class.java) { bad.get() }.cause as HttpException).response)
        val io = IOException("down")
        // A transport failure must fail the future with the same IOException as its cause.
        assertSame(io, assertThrows(ExecutionException::class.java) { ResponseFuture().also { DelegatingAdapter(it).onFailure(call, io) }.get() }.cause)
    }

    // cache key and package name
    @Test
    fun cacheKeyAndPackageName() {
        val md = MessageDigest.getInstance("MD5")
        // Kind 27 writes 300 after the data as four big-endian bytes. Since 300 = 1 * 256 + 44,
        // the bytes are 0, 0, 1, 44 after the 9, so both digests must match.
        DelegatingAdapter(27.toByte()).update(byteArrayOf(9), 300, md)
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(byteArrayOf(9, 0, 0, 1, 44)), md.digest())
        assertEquals(app.packageName, DelegatingAdapter(InstanceProvider { app }).get())
    }

    // FM preference store
    @Test
    fun preferenceStore() {
        val prefs = app.getSharedPreferences("fm", 0)
        // The FutureTask runs at once, so its get returns the preferences without waiting.
        val store = DelegatingAdapter(FutureTask { prefs }.also { it.run() })
        store.putStringPref("k", "v")
        assertEquals("v", store.getStringPref("k"))
        store.savePbData(PbConfig("t", null))
        assertEquals("t", JSONObject(store.getStringPref("FM_pb_data")).getString("pbText"))
        // After saving null, the key must read back as an empty string.
        store.savePbData(null)
        assertEquals("", store.getStringPref("FM_pb_data"))
        store.saveConfigData(ConfigData("c", "d"))
        assertEquals("d", JSONObject(store.getStringPref("FM_config_data")).getString("data"))
        // A missing key maps to DEFAULT, and the stored int -2 maps to LEVEL_MINUS_TWO.
        assertEquals(StoredState.DEFAULT, store.getStatus("s"))
        prefs.edit().putInt("s", -2).commit()
        assertEquals(StoredState.LEVEL_MINUS_TWO, store.getStatus("s"))
    }

    // offset data source and DER writer
    @Test
    fun offsetSourceAndDer() {
        // Each byte equals its absolute position, so any offset shows up directly in the values
        // read.
        val bytes = object : DataSource { override fun read(position: Long, size: Int) = ByteArray(size) { (position + it).toByte() } }
        val wrapped = DelegatingAdapter(object : LengthProvider { override fun length() = 4L }).wrapIfNeeded(bytes)
        // With a length of 4, reading 2 bytes at position 4 yields 0 and 1, so the wrapper maps
        // position 4 to the source's position 0.
        assertArrayEquals(byteArrayOf(0, 1), wrapped.read(4, 2))
        // Wrapping a source that is already wrapped must return it unchanged, even when the new
        // length differs.
        assertSame(wrapped, DelegatingAdapter(object : LengthProvider { override fun length() = 9L }).wrapIfNeeded(wrapped))
        val out = ByteArrayOutputStream()
        val writer = DelegatingAdapter(out).createWriter()
        // A DER length above 127 takes the long form, so 300 = 0x012C becomes 0x82 followed by
        // 0x01 0x2C; 127 still fits the short form as the single byte 0x7F.
        writer.writeLength(300)
        writer.writeLength(127)
        writer.writeTo(object : EncodableObject { override fun encode(out: DelegatingAdapter) = out.writeLength(5) })
        // The encodable object writes its own length byte 5 through the writer, and writing null
        // must add no bytes at all.
        writer.writeTo(null)
        assertArrayEquals(byteArrayOf(0x82.toByte(), 0x01, 0x2C, 0x7F, 5), out.toByteArray())
    }

    // action-mode window insets
    @Test
    fun actionModeInsets() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // leaves every inset to its children, as an optional-fitting sub-decor does
        val decor = object : FrameLayout(activity) {
            override fun computeSystemWindowInsets(insets: WindowInsets, local: Rect): WindowInsets = insets.also { local.setEmpty() }
        }
        val modeView = View(activity)
        decor.addView(modeView, ViewGroup.MarginLayoutParams(-1, 40))
        activity.setContentView(decor)
        val delegate = CompatDelegate(activity, decor).apply { actionModeView = modeView }
        val insets = WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 50, 0, 0)).build()
        // A top inset of 50 must be taken in full: the returned insets have top 0, the mode view
        // gets a top margin of 50, and the status guard becomes visible at a height of 50.
        assertEquals(0, DelegatingAdapter(delegate).onApplyWindowInsets(decor, SystemInsets(insets)).topInset())
        assertEquals(50, (modeView.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        assertEquals(View.VISIBLE, delegate.statusGuardView.visibility)
        assertEquals(50, delegate.statusGuardView.layoutParams.height)
    }

    // JWT EC signing key from the discovery document and JWK set
    @Test
    fun ecKeyFromJwkSet() {
        val kpg = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }
        val w = (kpg.generateKeyPair().public as ECPublicKey).w
        // JWK coordinates are sent as base64url with no padding and no line breaks.
        fun b64(n: java.math.BigInteger) = Base64.encodeToString(n.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${server.address.port}"
        // The discovery path answers with the address of the key set on this same server; every
        // other path answers with a set holding one EC key with id k1.
        server.createContext("/") { ex ->
            val body = (if (ex.requestURI.path == "/openid") """{"jwks_uri":"$base/jwks"}"""
            else """{"keys":[{"kid":"k1","kty":"EC","crv":"P-256","x":"${b64(w.affineX)}","y":"${b64(w.affineY)}"}]}""").toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // A dynamic proxy answers only the key id and algorithm getters; every other header
            // method returns null.
            fun header(kid: String, alg: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(JwsHeader::class.java)) { _, m, _ ->
                when (m.name) { "getKeyId" -> kid; "getAlgorithm" -> alg; else -> null }
            } as JwsHeader<*>
            val resolver = DelegatingAdapter(AuthApiClient(Uri.parse("$base/openid"), ApiClient(null)))
            // A matching kid with ES256 gives a key with the served point, and an unknown kid
            // gives null.
            assertEquals(w, resolver.resolveEcKey(header("k1", "ES256"))!!.w)
            assertNull(resolver.resolveEcKey(header("k2", "ES256")))
            // Asking for an RSA algorithm with the EC key's kid must throw SecurityException.
            assertThrows(SecurityException::class.java) { resolver.resolveEcKey(header("k1", "RS256")) }
        } finally {
            server.stop(0)
        }
    }

    // availability cache, value flow, store choice, shared instance
    @Test
    fun availabilityCache() {
        // Kind 29 selects the availability cache; code queries it with a client that needs the
        // given minimum version.
        val cache = DelegatingAdapter(29.toByte())
        fun code(v: Int) = cache.resolveCode(app, object : ApiClientSpec { override fun minApkVersion() = v })
        val pm = shadowOf(app.packageManager)
        assertEquals(1, code(10))
        pm.installPackage(PackageInfo().apply { packageName = "com.google.android.gms"; longVersionCode = 99 })
        // After version 99 is installed, the answer for 10 stays 1, so the first answer is
        // remembered; the new minimum 11 answers 0.
        assertEquals(1, code(10))
        assertEquals(0, code(11))
        pm.deletePackage("com.google.android.gms")
        // The test expects 0 here even though the package has been deleted, so this answer does
        // not come from a fresh package check.
        assertEquals(0, code(5))
    }

    @Test
    fun valueFlow() {
        val seen = ArrayList<Any?>()
        val flow = DelegatingAdapter(ApiClient("v"))
        val cont = object : Resumable {}
        // A collector that returns at once makes create return Unit after exactly one emission, of
        // the client's value v.
        assertEquals(Unit, flow.create({ v, _ -> seen.add(v) }, cont))
        assertEquals(listOf("v"), seen)
        val marker = SuspendMarker.COROUTINE_SUSPENDED
        // When the collector returns the suspension marker, create must pass that same marker
        // back.
        assertSame(marker, flow.create({ _, _ -> marker }, cont))
    }

    @Test
    fun storeChoiceAndSharedInstance() {
        // InstallSession is shared between tests, so its configuration is cleared before the store
        // choice is checked.
        InstallSession.instance.configuration = null
        // Kind 17 picks the context-backed store, while kind 0 picks the memory store until
        // external-storage write permission is granted, and the external store after that.
        assertTrue(DelegatingAdapter(app, 17.toByte()).target is ContextBackedStore)
        assertTrue(DelegatingAdapter(app, 0.toByte()).target is MemoryStore)
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        assertTrue(DelegatingAdapter(app, 0.toByte()).target is ExternalStore)
        assertSame(DelegatingAdapter.getInstance(), DelegatingAdapter.getInstance())
    }
}
