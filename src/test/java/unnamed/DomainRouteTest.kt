/*
 * Robolectric tests of the domain route lookup that the web activity runs, each against real local
 * backends. serve starts a backend in a chosen mode whose route lists other local ports, fetch
 * runs one lookup, and savedRoute and user read and seed the app's preferences. Backends and the
 * static blacklist are reset after each test, and the backup domain defaults to a port where
 * nothing listens.
 */
package unnamed

import com.google.gson.Gson
import local.route.RouteBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prod.apptest.com.AppTestApp
import prod.apptest.com.activity.X5_Activity
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class DomainRouteTest {
    private val backends = ArrayList<RouteBackend>()
    private val app get() = AppTestApp.instance

    /**
     * Opens and closes a socket on port 0 to borrow a free port number from the system.
     */
    private fun port() = ServerSocket(0).use { it.localPort }
    private fun url(port: Int) = "http://127.0.0.1:$port"

    /** A backend on [port] in [mode] whose route lists the given ports. */
    private fun serve(port: Int, mode: String, vararg route: Int, splash: String = "") =
        RouteBackend.start(port, route.map(::url), splash).also { it.mode = mode; backends += it }

    /**
     * The activity is built but never set up, and a latch already at zero lets any await on it
     * return at once.
     */
    private fun fetch() = DomainRouteManager(Robolectric.buildActivity(X5_Activity::class.java).get(), CountDownLatch(0))
        .fetchDomainRoute()

    /**
     * A missing key reads as an empty JSON list, so a user with no saved route gets an empty list
     * instead of an error.
     */
    private fun savedRoute() = (Gson().fromJson(app.prefs.getString(AppTestApp.domainRouteKey, "[]"), DomainListType().type)
        as List<DomainEntry>).map { it.domain }

    /** A fresh user with the given saved route and last used line, used [ageMs] ago. */
    private fun user(route: List<Int>, lastUsed: Int, ageMs: Long) {
        // Clears every preference first, so nothing from an earlier case in the same test carries
        // over.
        app.prefs.edit().clear().apply()
        app.saveDomainRoute(route.map { p -> DomainEntry(0).apply { domain = url(p) } })
        app.prefs.edit().putString(AppTestApp.LAST_USED_LINE_KEY, url(lastUsed))
            .putLong(AppTestApp.lastUseTimeKey, System.currentTimeMillis() - ageMs).apply()
    }

    @Before
    fun setUp() {
        AppTestApp.backupDomains = url(port()) // nothing listens there
    }

    @After
    fun tearDown() {
        backends.forEach { it.stop() }
        // The blacklist is static, so it is emptied here; otherwise later tests would skip these
        // lines.
        AppTestApp.blacklistedDomains.clear()
    }

    @Test
    fun newUserGetsTheAnsweringPackagedLine() {
        val a = port()
        val b = port()
        serve(a, RouteBackend.ANSWER, a, b, splash = "http://127.0.0.1:1/splash.png")
        serve(b, RouteBackend.FAIL)
        AppTestApp.defaultDomains = "${url(a)}, ${url(b)}"

        // For a new user the answering packaged line wins: its route is saved in order, it becomes
        // the last used line, and its splash address is stored.
        assertEquals(url(a), fetch().domain)
        assertEquals(listOf(url(a), url(b)), savedRoute())
        assertEquals(url(a), app.lastUsedLine())
        assertEquals("http://127.0.0.1:1/splash.png", app.splashUrl())
    }

    @Test
    fun lastUsedLineIsKeptOnlyWhenRecentAndStillListed() {
        val a = port()
        val b = port()
        // One hour in milliseconds; 25 hours is 90000000 ms, past the 86400000 ms of 24 hours,
        // while one hour is well inside that limit.
        val hour = 3_600_000L
        val fromSpeedTest = { app.prefs.getBoolean("FROM_SPEED_TEST", false) }
        serve(a, RouteBackend.ANSWER, a, b)
        val backB = serve(b, RouteBackend.ANSWER, a, b)
        // Recent and listed: kept without a speed test.
        user(listOf(a, b), a, hour)
        assertEquals(url(a), fetch().domain)
        // Zero hits on b shows that no request at all went to the other line.
        assertEquals(0, backB.hits.get())
        assertEquals(false, fromSpeedTest())
        // Older than 24 hours: the speed test picks.
        user(listOf(a, b), a, 25 * hour)
        assertTrue(fetch().domain in listOf(url(a), url(b)))
        assertEquals(true, fromSpeedTest())
        // Recent, but dropped from the route it answers: the speed test picks from the new route.
        val c = port()
        val d = port()
        val backC = serve(c, RouteBackend.ANSWER, d)
        serve(d, RouteBackend.ANSWER, d)
        user(listOf(c, d), c, hour)
        assertEquals(url(d), fetch().domain)
        // c is contacted exactly once, for its route, and it is not kept because that route lists
        // only d.
        assertEquals(1, backC.hits.get())
        assertEquals(listOf(url(d)), savedRoute())
    }

    @Test
    fun speedTestSkipsBlacklistedLinesUnlessAllAre() {
        val a = port()
        val b = port()
        val backA = serve(a, RouteBackend.ANSWER, a, b)
        serve(b, RouteBackend.ANSWER, a, b)
        AppTestApp.defaultDomains = "${url(a)}, ${url(b)}"
        AppTestApp.blacklistedDomains.add(url(a))
        assertEquals(url(b), fetch().domain)
        assertEquals(0, backA.hits.get())

        // Clearing the preferences makes the next lookup a new user again. Once both lines are
        // blacklisted, the blacklist no longer narrows the choice and either line may win.
        app.prefs.edit().clear().apply()
        AppTestApp.blacklistedDomains.add(url(b))
        assertTrue(fetch().domain in listOf(url(a), url(b)))
    }

    @Test
    fun failingAndSilentLinesFallToTheBackupRoute() {
        val a = port()
        val b = port()
        val backup = port()
        val c = port()
        // a answers with a failure and b never answers, so both packaged lines drop out and the
        // backup's route, which lists only c, is used and saved.
        serve(a, RouteBackend.FAIL)
        serve(b, RouteBackend.SILENT)
        serve(backup, RouteBackend.ANSWER, c)
        serve(c, RouteBackend.ANSWER, c)
        AppTestApp.defaultDomains = "${url(a)}, ${url(b)}"
        AppTestApp.backupDomains = url(backup)

        assertEquals(url(c), fetch().domain)
        assertEquals(listOf(url(c)), savedRoute())
    }

    @Test
    fun nothingAnsweringGivesTheDetailWithCounts() {
        val a = port()
        val b = port()
        val closed = port()
        val backup = port()
        serve(a, RouteBackend.FAIL)
        serve(b, RouteBackend.FAIL)
        serve(backup, RouteBackend.FAIL)
        // The list has spaces and an empty entry between two commas; the saved route must keep the
        // three real lines in order and drop the empty one.
        AppTestApp.defaultDomains = "${url(a)}, ${url(b)},,${url(closed)}"
        AppTestApp.backupDomains = url(backup)

        val result = fetch()
        assertNull(result.domain)
        val detail = result.detail!!
        assertTrue(detail, detail.startsWith("line source: packaged default; "))
        // The detail must count three HTTP 500 answers and one ConnectException, the latter from
        // the closed port where no backend runs, and must name the backup's failure separately.
        assertTrue(detail, detail.contains("HTTP 500=3") && detail.contains("ConnectException=1"))
        assertTrue(detail, detail.contains("backup domain ${url(backup)}: HTTP 500"))
        assertEquals(listOf(url(a), url(b), url(closed)), savedRoute())
    }
}
