/*
 * Keeps string preferences in an in-memory HashMap and reports each edit as an Outcome. The three
 * atomic fields are exposed for loading and result state; submit does not touch them.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class PreferenceStore {
    val loading = AtomicBoolean(false)
    val successValue = AtomicReference<Any?>()
    val failure = AtomicReference<Any?>()
    val values = HashMap<String, String?>()

    // Saves the request's value under its key; a blank key is refused
    fun submit(request: EditRequest): Outcome {
        // A blank key such as "  " fails and echoes the whole request as payload, while success
        // carries only the stored value, which may be null.
        if (request.key.isBlank()) return Outcome(false, request)
        values[request.key] = request.value
        return Outcome(true, request.value)
    }

    /**
     * Read-only result pair: isSuccessful reports the flag and payload the carried value.
     */
    class Outcome(private val ok: Boolean, private val value: Any?) {
        fun isSuccessful() = ok
        fun payload() = value
    }
}
