/*
 * Builds the user agent once, on first access, from the platform default with a fixed suffix
 * appended; Kotlin's lazy synchronizes that first build.
 */
package unnamed

import android.webkit.WebSettings
import prod.apptest.com.AppTestApp

/** The web view's user agent: the system one, marked as this app. */
object UserAgentHolder {
    val userAgent: String by lazy { WebSettings.getDefaultUserAgent(AppTestApp.instance) + " AppTestApp" }
}
