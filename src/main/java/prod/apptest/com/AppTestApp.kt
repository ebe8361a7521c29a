/*
 * Application entry point that loads the domain lists and route settings from string resources
 * into static fields, and exposes a private SharedPreferences store for the last used line, the
 * splash URL and the saved route. onCreate must run before any of it is read, because instance and
 * prefs are lateinit and the static strings stay empty until then. The route list is stored as
 * Gson JSON. updateDomain records the chosen line with a timestamp and whether the speed test
 * picked it.
 */
package prod.apptest.com

import android.app.Application
import android.content.SharedPreferences
import android.webkit.WebView
import com.google.gson.Gson
import prod4187667739.app_kkkkhusdf4.com.R
import unnamed.DomainEntry

/** The application: holds the settings and the saved domain state that the start reads. */
class AppTestApp : Application() {

    lateinit var prefs: SharedPreferences

    var webView: WebView? = null

    var currentDomain = ""

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = getSharedPreferences("app_settings", MODE_PRIVATE)
        defaultDomains = getString(R.string.default_domains)
        backupDomains = getString(R.string.backup_domains)
        routeEndpoint = getString(R.string.route_endpoint)
        routeQuery = getString(R.string.route_query)
    }

    /**
     * A missing key and a null stored under the key both come back as an empty string.
     */
    fun lastUsedLine(): String = prefs.getString(LAST_USED_LINE_KEY, "") ?: ""

    fun splashUrl(): String = prefs.getString("SPLASH_URL", "") ?: ""

    fun getSplashImageUrl(): String = splashUrl()

    fun saveDomainRoute(routeList: List<DomainEntry>?) {
        // A null list is saved as an empty JSON array instead of being skipped, so the previous
        // route is always overwritten.
        prefs.edit().putString(domainRouteKey, Gson().toJson(routeList ?: emptyList<DomainEntry>())).apply()
    }

    /** Remembers the picked line and when it was used; a blank domain clears the line. */
    fun updateDomain(domain: String, fromSpeedTest: Boolean) {
        // apply() changes the in-memory values at once and writes to disk in the background, so
        // readers in this process see the new line immediately.
        prefs.edit().putString(LAST_USED_LINE_KEY, domain).putLong(lastUseTimeKey, System.currentTimeMillis())
            .putBoolean("FROM_SPEED_TEST", fromSpeedTest).apply()
    }

    companion object {
        const val LAST_USED_LINE_KEY = "LAST_USED_LINE"

        @JvmStatic
        lateinit var instance: AppTestApp

        @JvmField
        var defaultDomains = ""

        @JvmField
        var backupDomains = ""

        @JvmField
        var domainRouteKey = "DOMAIN_ROUTE"

        @JvmField
        var lastUseTimeKey = "LAST_USE_TIME"

        @JvmField
        var routeEndpoint = ""

        @JvmField
        var routeQuery = ""

        /** Normalized domains whose page failed to load; the speed test leaves them out. */
        @JvmField
        val blacklistedDomains: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
    }
}
