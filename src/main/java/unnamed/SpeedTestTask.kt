/*
 * Runs one retrofit call synchronously as a Supplier, so several lines can be raced; a successful
 * non-null body is returned, and any other outcome is logged on the DomainRouteManager under a
 * label and gives null.
 */
package unnamed

import retrofit2.Call
import java.util.function.Supplier

/** Asks one line for the route; gives the reply, or records why it failed and gives null. */
open class SpeedTestTask(
    private val call: Call<ApiResponse<DomainRoute>>,
    private val entry: DomainEntry,
    private val manager: DomainRouteManager,
    private val source: String
) : Supplier<ApiResponse<DomainRoute>?> {

    override fun get(): ApiResponse<DomainRoute>? {
        // The label is the source string directly followed by the normalized domain.
        val label = source + DomainUtils.normalize(entry.domain, true)
        try {
            // execute blocks the calling thread until the reply or an exception arrives.
            val response = call.execute()
            // A 2xx reply with a null body, such as a 204, still counts as a failure and goes to
            // addHttpError.
            if (response.isSuccessful && response.body() != null) return response.body()
            manager.addHttpError(label, response)
        } catch (e: Exception) {
            // A call cancelled after another line won is not a failure of this line.
            if (!call.isCanceled) manager.addRecord(label, ErrorFormatter.errorName(e), ErrorFormatter.errorMessage(e))
        }
        return null
    }
}
