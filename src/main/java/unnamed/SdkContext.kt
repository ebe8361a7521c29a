/*
 * Static accessors callable from Java: a fixed version string and the context AppContext holds.
 */
package unnamed

import android.content.Context

/** The SDK's Graph API version and application context. */
object SdkContext {
    @JvmStatic
    fun getApiVersion(): String = "v16.0"

    @JvmStatic
    fun getApplicationContext(): Context = AppContext.get()
}
