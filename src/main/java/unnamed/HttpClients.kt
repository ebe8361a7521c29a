/*
 * Every client comes from newBuilder on one base client, so they share its connection pool and
 * dispatcher while differing in timeouts and interceptors.
 */
package unnamed

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** HTTP clients sharing one connection pool. */
object HttpClients {
    private val base = OkHttpClient()

    @JvmStatic
    fun newBuilder(): OkHttpClient.Builder = base.newBuilder()

    /** For route requests: short timeouts, so a silent line does not hold up the speed test. */
    @JvmField
    val routeClient: OkHttpClient = newBuilder().addInterceptor(AppInterceptor(1))
        .connectTimeout(3, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).build()
}
