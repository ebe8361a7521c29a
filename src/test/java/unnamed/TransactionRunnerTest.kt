/*
 * Robolectric unit tests that drive one class, TransactionRunner, through many unrelated jobs:
 * X25519 key agreement, byte-stream reading, writing a stream to a file, install-referrer
 * handling, menu closing, preference and pool storage, barcode encoding, future adaptation,
 * dependency factories, media queries, keyboard control, error logging, protobuf groups, auth
 * bundles and remote-call callbacks. Each test builds a TransactionRunner around a different first
 * argument, often with an extra integer. It then calls one method and checks the effect on the
 * collaborator it passed in, or on the value the runner exposes.
 */
package unnamed

import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.installreferrer.api.InstallReferrerClient
import com.google.firebase.auth.FirebaseAuth
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import com.transsion.athena.attribution.ReferrerTask
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.util.ArrayDeque
import java.util.EnumMap
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric supplies working Android classes (views, content resolver, shared preferences,
 * loopers), so these tests run on the JVM without a device.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionRunnerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Builds a stream from ints; toByte keeps only the low 8 bits of each, so 200 would be read
     * back as the byte -56.
     */
    private fun bytes(vararg b: Int) = ByteArrayInputStream(ByteArray(b.size) { b[it].toByte() })

    // Keys and bytes
    @Test fun x25519PairsAgreeAndShortKeyRefused() {
        // The XDH generator is used only to pick a JCA provider that supports XDH; the runner is
        // built with that provider.
        val r = TransactionRunner(KeyPairGenerator.getInstance("XDH").provider, 0)
        val a = r.generateKeyPair()
        val b = r.generateKeyPair()
        // Diffie-Hellman agreement must give both sides the same secret: a's private key with b's
        // public key equals b's private key with a's public key.
        assertArrayEquals(r.computeSharedSecret(a.privateKey, b.publicKey), r.computeSharedSecret(b.privateKey, a.publicKey))
        // A public key cut to 31 bytes must be refused with InvalidKeyException rather than yield
        // a secret.
        assertThrows(InvalidKeyException::class.java) { r.computeSharedSecret(a.privateKey, b.publicKey.copyOf(31)) }
    }

    @Test fun readsUnsignedNumbersAndEmptyStreamThrows() {
        // Two bytes are read big-endian: 1 * 256 + 2 = 258.
        assertEquals(258, TransactionRunner(bytes(1, 2), 0).readUInt16())
        // Reading past the end throws EndOfStreamException, both for a single byte and, on the
        // next line, for a fixed-length read.
        assertThrows(EndOfStreamException::class.java) { TransactionRunner(bytes(), 0).readUInt8() }
        assertThrows(EndOfStreamException::class.java) { TransactionRunner(bytes(), 0).readBytes(ByteArray(2), 2) }
    }

    @Test fun readBytesAndSkipStopAtEnd() {
        val buf = ByteArray(5)
        // A short stream is not an error here: asking for 5 bytes from 3 returns 3 and fills
        // buf[0..2] with 7, 8 and 9.
        assertEquals(3, TransactionRunner(bytes(7, 8, 9), 0).readBytes(buf, 5))
        assertEquals(9, buf[2].toInt())
        // skip also stops at the end and reports 3 bytes skipped of the 10 asked.
        assertEquals(3L, TransactionRunner(bytes(7, 8, 9), 0).skip(10))
    }

    @Test fun writesStreamToFileAndReturnsBuffer() {
        val pool = BufferPool()
        val file = File.createTempFile("enc", ".bin")
        // writeToFile copies the whole stream to the file and returns true.
        assertTrue(TransactionRunner(pool, 0).writeToFile(bytes(1, 2, 3), file, EncodeOptions()))
        assertArrayEquals(byteArrayOf(1, 2, 3), file.readBytes())
        // After the write, the pool hands back a 65536-byte array even for a request of 10, so the
        // buffer used for the copy went back to the pool.
        assertEquals(65536, (pool.get(10, ByteArray::class.java) as ByteArray).size)
    }

    // Referrer
    @Test fun referrerReadOnceThenConnectionEnds() {
        val ok = ReferrerTask(InstallReferrerClient("utm_source=x"))
        // Response code 0 reads the referrer, marks the task done and ends the connection.
        TransactionRunner(ok, 0).onInstallReferrerSetupFinished(0)
        assertTrue(ok.referrer == "utm_source=x" && ok.done && !ok.c.isReady)
        val down = ReferrerTask(InstallReferrerClient("y"))
        // Code 1 reads nothing, yet the connection is still ended.
        TransactionRunner(down, 0).onInstallReferrerSetupFinished(1)
        assertTrue(down.referrer == null && !down.c.isReady)
    }

    // Menus
    @Test fun submenuCloseClosesRootPanel() {
        val root = MenuModel()
        val panel = PanelState(0, root)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val r = TransactionRunner(ActivityDelegate(activity.window, panel), 0)
        // Closing a submenu through the activity delegate closes the panel that holds the root
        // menu.
        r.onCloseMenu(SubMenuModel(root, MenuItemModel()), false)
        assertFalse(panel.isOpen)
        // onOpenSubMenu answers true for the root menu in this setup.
        assertTrue(r.onOpenSubMenu(root))
    }

    @Test fun barMenuClosesRootAndAsksCallbackForSubmenus() {
        val root = MenuModel()
        val seen = ArrayList<MenuModel>()
        val cb = object : MenuCallback {
            override fun onCloseMenu(menu: MenuModel, all: Boolean) { seen.add(menu) }
            override fun onOpenSubMenu(menu: MenuModel) = true
        }
        root.callback = cb
        val sub = SubMenuModel(root, MenuItemModel())
        val r = TransactionRunner(MenuBarPresenter(root, cb), 4)
        // With all = true, the callback hears about the root menu first and then the submenu
        // itself.
        r.onCloseMenu(sub, true)
        assertEquals(listOf(root, sub), seen)
        // Through the bar presenter, the root menu is refused as a submenu while a real submenu is
        // accepted.
        assertFalse(r.onOpenSubMenu(root))
        assertTrue(r.onOpenSubMenu(sub))
    }

    // Stores and pools
    @Test fun preferenceStoreLoadsAccountAndClears() {
        val prefs = SignInStore.getInstance(ctx).prefs
        // The test stores a default account id, then the account JSON under the key built from
        // that id; loadSavedAccount must return that JSON.
        prefs.edit().putString("defaultGoogleSignInAccount", "7").putString("googleSignInAccount:7", "{}").commit()
        val r = TransactionRunner.getInstance(ctx)
        // getInstance returns the same object on repeated calls.
        assertSame(r, TransactionRunner.getInstance(ctx))
        assertEquals("{}", (r.value as SignInStore).loadSavedAccount())
        // clear wipes every key in the preferences, not only the account entries.
        r.clear()
        assertTrue(prefs.all.isEmpty())
    }

    @Test fun releasedEntryIsEmptiedAndPooled() {
        val r = TransactionRunner(8)
        val e = PoolEntry().apply { key = "k"; value = "v" }
        // release empties the entry's key and value and puts the entry at the head of the deque
        // held in value, where peek finds it.
        r.release(e)
        assertTrue(e.key == null && e.value == null && (r.value as ArrayDeque<*>).peek() === e)
    }

    @Test fun removesRecyclerChild() {
        val rv = RecyclerView(ctx)
        val kept = FrameLayout(ctx)
        rv.addView(FrameLayout(ctx)); rv.addView(kept)
        // Removing index 0 leaves only the second child, which is now at index 0.
        TransactionRunner(rv, 0).removeViewAt(0)
        assertTrue(rv.childCount == 1 && rv.getChildAt(0) === kept)
    }

    @Test fun upcAIsEan13WithLeadingZero() {
        val hints = EnumMap<BarcodeFormat, Any>(BarcodeFormat::class.java)
        // The expected code is the input with a leading 0 and check digit 2: odd places
        // 1+3+5+7+9+1 = 26, times 3 is 78, plus even places 20 gives 98, and 2 more reaches 100,
        // giving 0123456789012.
        val grid = TransactionRunner(29).encode("12345678901", 15, hints)
        assertEquals(EAN13Writer().encode("0123456789012", BarcodeFormat.EAN_13, 0, 0), grid.matrix)
        // A one-digit input is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { TransactionRunner(29).encode("1", 8, hints) }
    }

    // Futures and factories
    @Test fun adaptedFutureFollowsOperation() {
        val op = PendingOperation()
        // The adapted future follows the pending operation and stays not done until that operation
        // finishes.
        val f = TransactionRunner(Any(), 0).adapt(op) as OperationFuture
        assertFalse(f.isDone)
        op.finish("done", null)
        // get then returns the value that was passed to finish.
        assertEquals("done", f.get())
    }

    @Test fun createsComponentAndContextFactory() {
        val p = DependencyProvider { "x" }
        val lazy = LazyDependency(p)
        // Built around an InstanceHolder, the runner's get returns a ContextFactory that holds
        // that context.
        val cf = TransactionRunner(InstanceHolder(ctx), 11).get() as ContextFactory
        // The component takes the factory and the clock from the bundle; the clock gives the
        // provider's "x".
        val c = TransactionRunner(DependencyBundle(p, p, p, p, lazy, lazy, cf), 0).create() as ScheduledComponent
        assertTrue(c.contextFactory === cf && cf.context === ctx && c.clock.get() == "x")
        val db = TransactionRunner(InstanceHolder(ctx), 0).get() as EventDatabaseHelper
        // The insert succeeds only because the helper created an events table with a backend_name
        // column.
        db.writableDatabase.execSQL("INSERT INTO events (backend_name) VALUES ('b')")
        assertEquals("com.google.android.datatransport.events", db.databaseName)
    }

    @Test fun queriesThumbnailOfImage() {
        val cr = ctx.contentResolver
        // Of three thumbnail rows, (1, 43) has the wrong image and (2, 42) the wrong kind, so a
        // count of 1 means the query filters on both kind and image id 42.
        for ((kind, img) in listOf(1 to 42, 1 to 43, 2 to 42)) {
            cr.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, ContentValues().apply { put("kind", kind); put("image_id", img) })
        }
        assertEquals(1, TransactionRunner(cr, 0).query(Uri.parse("content://media/external/images/media/42")).use { it.count })
    }

    // Views, logs and protos
    @Test fun showsAndHidesKeyboard() {
        val c = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = c.get()
        val edit = EditText(activity)
        activity.setContentView(edit)
        c.windowFocusChanged(true)
        val imm = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        TransactionRunner(edit, 0).requestFocusAndShowKeyboard()
        // Idling runs any work that the show request posted to the main looper before the
        // visibility check.
        shadowOf(activity.mainLooper).idle()
        assertTrue(imm.isSoftInputVisible)
        TransactionRunner(edit, 0).hideKeyboard()
        assertFalse(imm.isSoftInputVisible)
    }

    @Test fun loggingErrorPrintsSiteOnlyWhenKnown() {
        val err = System.err
        val out = ByteArrayOutputStream()
        // Stderr is captured and then restored in finally, so later tests still print to the real
        // stream.
        System.setErr(PrintStream(out))
        try {
            TransactionRunner.reportLoggingError("boom", LogRecord(0, LogOrigin("a.B", "m", 3)))
            TransactionRunner.reportLoggingError("lost", LogRecord(0, null))
        } finally { System.setErr(err) }
        // With a known origin, the message is prefixed by class.method:line, here a.B.m:3.
        assertTrue(out.toString().trim().endsWith("logging error [a.B.m:3]: boom"))
        // A record with no origin prints nothing at all.
        assertFalse(out.toString().contains("lost"))
    }

    @Test fun groupWrapsMessageInStartAndEndTags() {
        val out = ByteArrayOutputStream()
        TransactionRunner(ProtoOutput(out)).writeMessage(1, object : ProtoMessage {}, MessageSchema { _, w -> (w.value as ProtoOutput).writeTag(2, 0) })
        // Group wire format: start tag (1 << 3) | 3 = 0x0B, then the schema's field-2 varint tag
        // (2 << 3) | 0 = 0x10, then end tag (1 << 3) | 4 = 0x0C.
        assertArrayEquals(byteArrayOf(0x0B, 0x10, 0x0C), out.toByteArray())
    }

    // Auth and remote calls
    @Test fun authArgumentsBundle() {
        val auth = FirebaseAuth(AppInstance("app", AppInstance.Options("key"))).apply { i = "t1" }
        val b = TransactionRunner("google.com", auth).value as Bundle
        // Each key gets its value from one source: the API key from the app options, the provider
        // from the argument, the tenant from the value set on i, and the app name from the app.
        assertEquals(listOf("key", "google.com", "t1", "app"), listOf("API_KEY", "PROVIDER_ID", "TENANT_ID", "FIREBASE_APP_NAME").map { b.getString("com.google.firebase.auth.KEY_$it") })
    }

    @Test fun valueStoreRunsTransformOnInner() {
        val inner = object : ValueStore {
            override fun update(t: Function2<Any?, Any?, Any?>, c: SuspendContinuation?) = t(1, c)
            override fun data() = null
        }
        // The runner forwards the transform to the inner store, which applies it to 1, so the
        // result is 2.
        assertEquals(2, TransactionRunner(inner, 0).update({ v: Any?, _: Any? -> (v as Int) + 1 }, null))
    }

    @Test fun callListenerResumesWithResponseOrFailure() {
        val ok = PendingContinuation()
        val call = object : RemoteCall {}
        val resp = RemoteResponse(200, "b")
        // A response resumes the continuation with that same response object.
        TransactionRunner(ok, 0).onResponse(call, resp)
        assertSame(resp, ok.await())
        val bad = PendingContinuation()
        // A failure resumes it with the exception, which await then rethrows.
        TransactionRunner(bad, 0).onFailure(call, IllegalStateException())
        assertThrows(IllegalStateException::class.java) { bad.await() }
    }
}
