/*
 * Any kind but 1 passes the request on untouched. For kind 1, header() replaces an existing Accept
 * value instead of adding a second one.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Kind 1: marks the request as a JSON API call. */
class AppInterceptor(private val kind: Byte) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (kind != 1.toByte()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Accept", "application/json").build())
    }
}
