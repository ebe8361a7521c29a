/*
 * Success is any 2xx code, worked out on each read: 204 counts, 301 does not.
 */
package unnamed

/** A received HTTP response: its status line and parsed body. */
class HttpResponse(val raw: Raw, val body: Any?) {
    class Raw(val code: Int, val message: String) {
        val successful: Boolean
            get() = code in 200..299
    }
}
