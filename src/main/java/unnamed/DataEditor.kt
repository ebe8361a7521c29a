package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// inEdit is true while an edit runs on the store
class DataEditor(val store: Store) {
    val inEdit = AtomicBoolean(false)

    // Holds the data; each transaction gets it and its result replaces it
    class Store(var data: Any?) {
        suspend fun execute(transaction: Function2<Any?, Any?, Any?>): Any? {
            data = suspendCoroutineUninterceptedOrReturn<Any?> { transaction.invoke(data, it) }
            return data
        }
    }
}
