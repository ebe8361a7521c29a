/*
 * Picks one of several suspendable bodies by a byte case index, and each body casts the stored
 * receiver and argument to the types its case needs. invoke builds a new instance for each call,
 * so the original's receiver is never replaced, and then runs invokeSuspend on that instance.
 */
package unnamed

import android.net.Uri

class CoroutineBody(
    private val caseIndex: Byte,
    private var receiver: Any?,
    private val argument: Any?
) {
    // Runs a fresh copy; cases 0, 2 and the default take the value as their receiver.
    suspend fun invoke(value: Any?): Any? {
        val body = when (caseIndex.toInt()) {
            1, 3, 4, 5 -> CoroutineBody(caseIndex, receiver, argument)
            else -> CoroutineBody(caseIndex, value, argument)
        }
        return body.invokeSuspend()
    }

    /**
     * The casts are unchecked, so a receiver or argument of the wrong type throws
     * ClassCastException. Most branches return Unit; case 1 returns the function's result, and
     * case 3 returns null or whatever execute returns.
     */
    suspend fun invokeSuspend(): Any? = when (caseIndex.toInt()) {
        0 -> {
            val ctx = receiver as ScopeContext
            @Suppress("UNCHECKED_CAST")
            ListStore.handler.handle(argument as List<*>, ctx)
            Unit
        }
        1 -> {
            val fn = receiver as suspend (Any?) -> Any?
            val vb = argument as ValueBox
            fn(vb.value)
        }
        2 -> {
            val key = receiver as EditKey
            @Suppress("UNCHECKED_CAST")
            (argument as EditAction).perform(key)
            Unit
        }
        3 -> {
            val editor = receiver as DataEditor
            val guard = editor.inEdit
            // When inEdit is already true, a nested call logs and returns null without running the
            // block. The finally below resets the flag even when execute throws.
            if (guard.get() == true) {
                Logger.error(
                    "Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. "
                )
                null
            } else {
                guard.set(true)
                try {
                    editor.store.execute(TransactionWrapper(TransactionBlock(argument as Function1<*, *>)))
                } finally {
                    guard.set(false)
                }
            }
        }
        4 -> {
            val holder = receiver as DataSourceHolder
            @Suppress("UNCHECKED_CAST")
            holder.source.openUri(argument as Uri)
            Unit
        }
        5 -> {
            val self = receiver as PreferenceStore
            val active = self.loading
            active.set(true)
            val req = argument as EditRequest
            val result = self.submit(req)
            // Each call updates exactly one of successValue or failure, depending on isSuccessful.
            if (result.isSuccessful()) {
                self.successValue.set(result.payload())
            } else {
                self.failure.set(result)
            }
            active.set(false)
            Unit
        }
        else -> {
            // Covers every case index other than 0 to 5, negative bytes included.
            val pred = argument as SuspendPredicate
            pred.test(receiver)
            Unit
        }
    }
}
