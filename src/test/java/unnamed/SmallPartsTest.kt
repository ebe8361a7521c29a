/*
 * Robolectric tests for small helpers: a parameter rule filter, the numbered cases of
 * CoroutineBody, coroutine cancellation handlers, a combined callback, a guarded action, a
 * listener registry and value types. Suspend code runs through run, which starts the block with an
 * empty context and returns its result in the same call. That works only because every block
 * tested finishes without suspending.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import java.util.Currency
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {
    private fun run(block: suspend () -> Any?): Any? {
        var r: Result<Any?>? = null
        // r is set only if the coroutine completes before startCoroutine returns. A block that
        // suspends leaves it null, and the !! throws.
        block.startCoroutine(Continuation(EmptyCoroutineContext) { r = it })
        // getOrThrow rethrows an exception from the block to the caller.
        return r!!.getOrThrow()
    }

    @Test
    fun ruleSetKeepsMatchingValuesAndDropsMalformedKeys() {
        // cur requires an exact match with USD, item uses the pattern ap+le, and bad has a second
        // entry with no potential_matches.
        ParameterRuleFilter.loadRules(JSONArray("""[
          {"key":"cur","value":[{"require_exact_match":true,"potential_matches":["USD"]}]},
          {"key":"item","value":[{"require_exact_match":false,"potential_matches":["ap+le"]}]},
          {"key":"bad","value":[{"require_exact_match":true,"potential_matches":["z"]},{"require_exact_match":true}]}]"""))
        ParameterRuleFilter.enabled = true
        val b = Bundle().apply { putString("cur", "usd"); putString("item", "pineapple"); putString("bad", "x"); putString("free", "y") }
        ParameterRuleFilter.removeMatchedKeys(b)
        // Only item is removed. usd fails the exact match with USD, while bad and free stay as
        // well.
        assertEquals(setOf("cur", "bad", "free"), b.keySet())
        b.putString("item", "apple")
        ParameterRuleFilter.removeMatchedKeys(b)
        assertTrue(b.containsKey("item"))
    }

    @Test
    fun coroutineBodyRunsEachCase() {
        val ctx = ScopeContext()
        run { CoroutineBody(0, null, listOf(1, 2)).invoke(ctx) }
        // Case 0 adds its list to the context's received list.
        assertEquals(listOf(listOf(1, 2)), ctx.received)
        val fn: suspend (Any?) -> Any? = { "got $it" }
        // Case 1 calls the suspend function with the ValueBox contents, 5.
        assertEquals("got 5", run { CoroutineBody(1, fn, ValueBox(5)).invoke(null) })
        var seen: Any? = null
        run { CoroutineBody(2, null, EditAction { seen = it.name }).invoke(EditKey("k")) }
        // Case 2 runs the edit action with the key passed in.
        assertEquals("k", seen)
        val uri = Uri.parse("content://a/b")
        run { CoroutineBody(4, DataSourceHolder { seen = it }, uri).invoke(null) }
        // Case 4 hands the URI to the data source holder, and case 9 calls the predicate with the
        // argument.
        assertEquals(uri, seen)
        run { CoroutineBody(9, null, SuspendPredicate { seen = it }).invoke("item") }
        assertEquals("item", seen)
    }

    @Test
    fun preferenceSubmitUpdatesOnlyItsOutcome() {
        val store = PreferenceStore()
        run { CoroutineBody(5, store, EditRequest("k", "v")).invoke(null) }
        run { CoroutineBody(5, store, EditRequest(" ", "w")).invoke(null) }
        // A blank key fails without touching the success value from the earlier call.
        assertEquals("v", store.successValue.get())
        // The failure Outcome carries the rejected request, so its key is the blank one.
        assertEquals(" ", ((store.failure.get() as PreferenceStore.Outcome).payload() as EditRequest).key)
        assertFalse(store.loading.get())
    }

    @Test
    fun nestedEditIsRefusedWithNullAndLogs() {
        val editor = DataEditor(DataEditor.Store(HashMap<String, Any?>()))
        var nested: Any? = "unset"
        val outer = run {
            CoroutineBody(3, editor, { m: MutableMap<String, Any?> ->
                m["a"] = 1
                // fail() would throw if the nested block ran, so the nested edit is refused before
                // its block starts.
                nested = run { CoroutineBody(3, editor, { _: Any? -> fail() }).invokeSuspend() }
            }).invokeSuspend()
        }
        assertNull(nested)
        // The outer edit still returns its map and then clears inEdit.
        assertEquals(mapOf("a" to 1), outer)
        assertFalse(editor.inEdit.get())
        assertTrue(ShadowLog.getLogsForTag("Logger").any { it.msg.contains("edit()") })
    }

    @Test
    fun coroutineHandlerKinds() {
        var error: Throwable? = null
        val cause = CancellationException()
        // Kind 0 passes the cancellation cause to the error handler unchanged.
        CoroutineHandler(ErrorHandler { error = it }, 0).invoke(cause, null, null)
        assertSame(cause, error)
        val mutex = CoroutineMutex()
        assertTrue(mutex.tryLock(MutexOwner()))
        // The handler unlocks the mutex on cancel, even though it holds a different MutexOwner
        // instance from the one that locked it.
        CoroutineHandler(mutex, MutexOwner()).invoke(cause, null, null)
        assertFalse(mutex.isLocked())
        val permits = PermitSemaphore(0)
        CoroutineHandler(permits, 2).invoke(cause, null, null)
        // A semaphore that starts with 0 permits has one after the handler runs.
        assertEquals(1, permits.availablePermits())
    }

    @Test
    fun combinedCallbackNeedsBothFlags() {
        val results = ArrayList<Boolean>()
        val flag = Ref.BooleanRef().apply { element = true }
        // True goes through only while the shared flag is also true; after the flag turns false,
        // the same call reports false.
        val cb = CombinedFeatureCallback(CompletionListener(FeatureCallback { results.add(it) }, 0), flag)
        cb.onCompleted(true)
        flag.element = false
        cb.onCompleted(true)
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun falseGuardThrowsGuardFailure() {
        val seen = ArrayList<Any?>()
        // When the predicate holds, the action gets the value. When it fails, test throws a
        // GuardFailure that names the action as owner, and the action never runs.
        val action = GuardedSuspendAction({ it == "ok" }, { seen.add(it) })
        run { action.test("ok") }
        val e = runCatching { run { action.test("no") } }.exceptionOrNull()
        assertSame(action, (e as GuardFailure).owner)
        assertEquals(listOf("ok"), seen)
    }

    @Test
    fun cancelledSubscriptionLeavesRegistry() {
        val registry = ListenerRegistry()
        var cancels = 0
        val listener = Listener().apply { onCancel = { cancels++ } }
        val sub = ListenerSubscription(registry, listener)
        registry.listeners.add(listener)
        registry.current = listener
        listener.subscriptions.add(sub)
        // Cancelling unlinks both sides and clears current. A repeated cancel does nothing, so
        // onCancel runs once.
        sub.cancel()
        sub.cancel()
        assertTrue(registry.listeners.isEmpty() && listener.subscriptions.isEmpty())
        assertNull(registry.current)
        assertEquals(1, cancels)
    }

    @Test
    fun switchMapAndValueTypes() {
        assertArrayEquals(intArrayOf(6, 7, 3, 1, 2, 4, 5), EnumSwitchMap.ordinalMap)
        val t = StartupTime(1, 2, 3)
        assertEquals("StartupTime{epochMillis=1, elapsedRealtime=2, uptimeMillis=3}", t.toString())
        // StartupTime compares and hashes by its three values, and toString names all three.
        assertEquals(t, StartupTime(1, 2, 3))
        assertEquals(t.hashCode(), StartupTime(1, 2, 3).hashCode())
        assertNotEquals(t, StartupTime(1, 2, 4))
        val usd = Currency.getInstance("USD")
        // InAppPurchase values built from the same arguments are equal.
        assertEquals(InAppPurchase("buy", 1.5, usd), InAppPurchase("buy", 1.5, usd))
    }
}
