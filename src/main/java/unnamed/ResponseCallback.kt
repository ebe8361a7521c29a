/*
 * Callback with separate success and failure methods, each given the HttpCall concerned.
 */
package unnamed

/** Receives the outcome of an HTTP call. */
interface ResponseCallback {
    fun onResponse(call: HttpCall, response: HttpResponse)

    fun onFailure(call: HttpCall, error: Throwable)
}
