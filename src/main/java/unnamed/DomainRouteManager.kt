/*
 * Picks a reachable API domain ("line") for the app and keeps a trail of why candidates failed.
 * fetchDomainRoute waits on the latch, falls back to the packaged domain list when no route was
 * saved, then calls selectFastDomain. selectFastDomain first rechecks a recently used line;
 * otherwise it sends the route request to up to 20 shuffled, non-blacklisted entries on the shared
 * executor and takes the first one that completes with a non-null result. If nothing wins and
 * backup is allowed, fetchBackupDomainRoute may replace routeList, and selection runs once more
 * with backup disabled. Failures collect in records and routeSources, which buildResult turns into
 * the failure detail text.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import okhttp3.OkHttpClient
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import prod.apptest.com.AppTestApp
import prod.apptest.com.activity.X5_Activity
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.Collections
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.regex.Pattern
import kotlin.math.min

/**
 * The activity is held only through a WeakReference, and the latch must be counted down elsewhere
 * before fetchDomainRoute can go past its first line.
 */
class DomainRouteManager(activity: X5_Activity, val latch: CountDownLatch) : DomainFetcher() {

    val activityRef: WeakReference<X5_Activity>

    /**
     * A comma separated list, split with domainSplitPattern in fetchDomainRoute when routeList is
     * empty.
     */
    val packagedDomains: String = AppTestApp.defaultDomains
    /**
     * Starts as the route saved in prefs; the "[]" default parses to an empty list, so a first run
     * falls through to the packaged domains.
     */
    var routeList: List<DomainEntry>? = com.google.gson.Gson().fromJson(
        AppTestApp.instance.prefs.getString(AppTestApp.domainRouteKey, "[]"),
        DomainListType().type
    ) as List<DomainEntry>?
    val records: MutableList<RouteRecord> = Collections.synchronizedList(ArrayList())
    /**
     * Ordered trail of where routeList came from, joined with " -> " in buildResult.
     */
    val routeSources = ArrayList<String>()

    init {
        activityRef = WeakReference(activity)
        if (!AppUtils.isEmpty(routeList)) {
            routeSources.add("saved route")
        }
    }

    /**
     * Only the status code is kept; the response body is not read here.
     */
    fun addHttpError(label: String?, response: retrofit2.Response<*>) {
        addRecord(label, "HTTP ${response.code()}", null)
    }

    fun addRecord(url: String?, reason: String?, details: String?) {
        records.add(RouteRecord(url, reason, details))
    }


    /**
     * Returns the chosen normalized domain, or null. With allowBackupRoute true it may fetch
     * backup routes and call itself once with false; that inner call never fetches backups, so
     * recursion stops after one level.
     */
    @Throws(InterruptedException::class)
    fun selectFastDomain(allowBackupRoute: Boolean): String? {
        var fastDomain: String? = null

        //1 Test last used line
        val lastUsedLine = AppTestApp.instance.lastUsedLine()
        // Read once, before any fetch, so the splash comparison below is against the URL stored
        // before this check.
        val currentSplashUrl = AppTestApp.instance.splashUrl()
        if (TextChecks.isNotBlank(lastUsedLine)) {
            val lastUseTime = AppTestApp.instance.prefs.getLong(AppTestApp.lastUseTimeKey, -1L)

            // The last used line is only tested if it was used within the last 24 hours
            if (lastUseTime != -1L && (Date().time - lastUseTime) < 86400000L) {
                // Retrofit needs a base URL ending in "/", so one is appended to the normalized
                // line.
                val lastUsedLineBaseUrl = DomainUtils.normalize(lastUsedLine, true) + "/"
                val gsonBuilder = com.google.gson.GsonBuilder()
                gsonBuilder.setLenient()
                val gson = gsonBuilder.create()
                // A dedicated client with short timeouts (3 s connect, 5 s read and write), so a
                // dead line fails fast before the speed test.
                val clientBuilder = HttpClients.newBuilder()
                clientBuilder.addInterceptor(AppInterceptor(1.toByte()))
                clientBuilder.connectTimeout(java.time.Duration.ofSeconds(3L))
                clientBuilder.readTimeout(java.time.Duration.ofSeconds(5L))
                clientBuilder.writeTimeout(java.time.Duration.ofSeconds(5L))
                val client: OkHttpClient = clientBuilder.build()
                val retrofit = retrofit2.Retrofit.Builder().apply {
                    this.baseUrl(lastUsedLineBaseUrl)
                    this.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    this.client(client)
                }.build().create(DomainRouteApi::class.java)

                AppLog.infof("Testing last used line: {}", lastUsedLine)
                // The same endpoint and query as the speed test, so one success both proves the
                // line and refreshes the route.
                val routeCall = retrofit.getDomainRoute(AppTestApp.routeEndpoint, AppTestApp.routeQuery)
                try {
                    val response = routeCall.execute()
                    if (response.isSuccessful && response.body() != null) {
                        val dynamicEntrance = response.body()!!.data
                        if (dynamicEntrance != null && dynamicEntrance.routeList != null) {
                            // Saved even when the list is empty, but routeList is only replaced by
                            // a non-empty list.
                            AppTestApp.instance.saveDomainRoute(dynamicEntrance.routeList)
                            if (!AppUtils.isEmpty(dynamicEntrance.routeList)) {
                                routeList = dynamicEntrance.routeList
                                routeSources.add("route from last used line")
                            }
                            // If splash image url changed, preload and save to disk cache
                            val remoteSplashUrl = dynamicEntrance.splashUrl
                            if (TextChecks.isNotBlank(remoteSplashUrl) && remoteSplashUrl != currentSplashUrl) {
                                // 将 remoteSplashUrl 保存到本地
                                AppTestApp.instance.prefs.edit().putString("SPLASH_URL", remoteSplashUrl).apply()

                                // preload splash image, and save it to disk cache
                                preloadSplashImage(
                                    AppTestApp.instance.applicationContext,
                                    remoteSplashUrl
                                )
                                AppLog.info("Splash url saved to local and image preload to disk cache")
                            }

                            // Check if last used line is still in domain route
                            val isInDomainRoute = isInDomainRoute(lastUsedLine, dynamicEntrance.routeList)
                            if (isInDomainRoute) {
                                fastDomain = lastUsedLine
                            } else {
                                val message = MessageFormat.format(
                                    "Last used line {0} is no longer in domain route, run speed test",
                                    lastUsedLine
                                )
                                AppUtils.reportMessage(message)
                                addRecord(
                                    "last used $lastUsedLine",
                                    "no longer in domain route",
                                    null
                                )
                            }
                        } else {
                            // The body is non-null here, but its data or routeList is null.
                            addRecord(
                                "last used $lastUsedLine",
                                ErrorFormatter.describe(response.body()!!),
                                null
                            )
                        }
                    } else {
                        // A non-2xx status or an empty body; readResponseBody adds "code body"
                        // text to the message.
                        val message = MessageFormat.format(
                            "Last used line {0} test failed, response: {1}, run speed test",
                            lastUsedLine,
                            readResponseBody(response)
                        )
                        AppLog.warn(message)
                        AppUtils.reportMessage(message)
                        addHttpError("last used $lastUsedLine", response)
                    }
                } catch (t: Exception) {
                    AppLog.error("Last used line test failed: $lastUsedLine", t)
                    val message = MessageFormat.format(
                        "Last used line {0} test failed, {1}, run speed test",
                        lastUsedLine,
                        "${ErrorFormatter.errorName(t)} (${ErrorFormatter.errorMessage(t)})"
                    )
                    AppLog.warn(message)
                    AppUtils.reportMessage(message)
                    addRecord("last used $lastUsedLine", ErrorFormatter.errorName(t), ErrorFormatter.errorMessage(t))
                }
            }
        }
        // Only the last-used check can set fastDomain this early; note updateDomain gets false
        // here and true after a speed test.
        if (TextChecks.isNotBlank(fastDomain)) {
            AppLog.infof("Fast domain: {}", fastDomain)
            AppTestApp.instance.currentDomain = fastDomain!!
            AppTestApp.instance.updateDomain(fastDomain, false)
            return fastDomain
        }

        //2 Test all lines
        AppTestApp.instance.updateDomain("", false)
        if (routeList.isNullOrEmpty()) {
            val message = "No domain route to speed test"
            AppUtils.reportMessage(message)
            addRecord(null, "no domain route to test", null)
            return null
        }
        // Empty on the first pass and "backup route " on the retry; it prefixes each blacklist
        // record label.
        val routeSource = if (allowBackupRoute) "" else "backup route "

        // Leave out blacklisted line domains, unless all of them are blacklisted
        var filteredDomainRoutes: ArrayList<DomainEntry> = ArrayList(routeList!!)
        val blacklisted = ArrayList<DomainEntry>()
        filteredDomainRoutes.forEach {
            val domain = DomainUtils.normalize(it.domain, true)
            if (AppTestApp.blacklistedDomains.contains(domain)) {
                blacklisted.add(it)
            }
        }
        // Equal sizes mean every entry matched the blacklist.
        if (blacklisted.size == filteredDomainRoutes.size) {
            if (allowBackupRoute) {
                val flag = fetchBackupDomainRoute()
                if (flag) {
                    addRecord(
                        null,
                        "all lines blacklisted, switched to backup route",
                        null
                    )
                    return selectFastDomain(false)
                }
            }
            // Reached without backup, or when backups gave nothing new; the whole list is then
            // tested despite the blacklist.
            addRecord(null, "all lines blacklisted, retested all", null)
        } else {
            blacklisted.forEach {
                val line = DomainUtils.normalize(it.domain, true)
                val source = "$routeSource$line"
                addRecord(source, "blacklisted (page failed to load earlier)", null)
            }
            val remaining = ArrayList<DomainEntry>()
            filteredDomainRoutes.forEach {
                if (!blacklisted.contains(it)) {
                    remaining.add(it)
                }
            }
            filteredDomainRoutes = ArrayList(remaining)
        }
        // Shuffling makes the cap below take a random 20 when there are more, e.g. 20 of 35.
        filteredDomainRoutes.shuffle()
        val domainsToTest = filteredDomainRoutes.subList(0, min(20, filteredDomainRoutes.size))

        val futures = ArrayList<CompletableFuture<*>>(domainsToTest.size)
        val calls = ArrayList<Call<*>>(domainsToTest.size)
        domainsToTest.forEach { domain ->
            val retrofit = DomainUtils.retrofitFor(domain.domain).create(DomainRouteApi::class.java)
            AppLog.infof("Speed testing: {}", domain.domain)
            val call = retrofit.getDomainRoute(AppTestApp.routeEndpoint, AppTestApp.routeQuery)
            calls.add(call)

            // Each request runs on the shared cached pool; calls are kept so the HTTP requests can
            // be cancelled after a winner is found.
            val future = CompletableFuture.supplyAsync(SpeedTestTask(call, domain, this, routeSource), executor)
            futures.add(future)
        }

        // Indices arrive in completion order; n bounds the loop to one take per future, so it ends
        // even if no line wins.
        val queue = toCompletionQueue(futures)
        var n = futures.size
        while (fastDomain == null && n-- > 0) {
            val index = queue.take()
            try {
                // A null result is skipped and the next completion is awaited.
                val result = futures[index].get() as ApiResponse<DomainRoute>?
                if (result == null) {
                    continue
                }
                val dynamicEntrance = result.data
                // A line wins even when data is null; only the route and splash saving are
                // skipped.
                if (dynamicEntrance != null) {
                    // Save the fetched domain route
                    AppTestApp.instance.saveDomainRoute(dynamicEntrance.routeList)

                    // If splash image url changed, preload and save to disk cache
                    val remoteSplashUrl = dynamicEntrance.splashUrl
                    if (TextChecks.isNotBlank(remoteSplashUrl) && remoteSplashUrl != AppTestApp.instance.splashUrl()) {
                        // 将 remoteSplashUrl 保存到本地
                        AppTestApp.instance.prefs.edit().putString("SPLASH_URL", remoteSplashUrl).apply()

                        // preload splash image, and save it to disk cache
                        preloadSplashImage(
                            AppTestApp.instance.applicationContext,
                            remoteSplashUrl
                        )
                        AppLog.info("Splash url saved to local and image preload to disk cache")
                    }
                }
                fastDomain = DomainUtils.normalize(domainsToTest[index].domain, true)
                AppLog.infof(
                    "Speed test winner: {}, domain route saved",
                    domainsToTest[index].domain
                )
            } catch (t: Exception) {
                AppLog.error("Speed test result handling failed: ${domainsToTest[index].domain}", t)
            }
        }
        // Losing requests are stopped by cancelling both the futures and the underlying calls.
        futures.forEach { it.cancel(true) }
        calls.forEach { it.cancel() }
        AppLog.info("Speed test finished")

        // No winner: with backup allowed, a changed backup route triggers one more full selection.
        if (TextChecks.isBlank(fastDomain)) {
            if (allowBackupRoute) {
                val flag = fetchBackupDomainRoute()
                if (flag) {
                    return selectFastDomain(false)
                }
            }
            return null
        }
        AppLog.infof("Fast domain: {}", fastDomain)
        AppTestApp.instance.currentDomain = fastDomain!!
        AppTestApp.instance.updateDomain(fastDomain, true)
        return fastDomain
    }

    @Throws(InterruptedException::class)
    fun fetchDomainRoute(): FetchResult {
        // Blocks the calling thread until the latch reaches zero.
        latch.await()
        AppLog.info("Fetch domain route")
        if (AppUtils.isEmpty(routeList)) {
            // Example: " a.com , b.com,,c.com" splits into " a.com", "b.com", "c.com", and the
            // trim drops the leading space left before the first item.
            routeList =
                domainSplitPattern.split(packagedDomains).map {
                    DomainEntry(0).apply { domain = it.trim { ch -> ch <= ' ' } }
                }
            routeSources.add("packaged default")
            AppTestApp.instance.saveDomainRoute(routeList)
        }
        val domain = selectFastDomain(true)
        // On failure the result carries buildResult's diagnostic text instead of a domain.
        return if (TextChecks.isBlank(domain)) buildResult() else DomainFetcher.result(domain)
    }

    /**
     * Example detail: "line source: saved route -> backup route; HTTP 500=2, no longer in domain
     * route=1; details: ...".
     */
    fun buildResult(): FetchResult {
        val result = DomainFetcher.result(null)
        var sources = routeSources.joinToString(" -> ")
        if (sources.isEmpty()) sources = "none"
        // Copied first so the grouping and joining read a snapshot rather than the shared list.
        val logs = ArrayList(records)
        val byReason = logs.groupingBy(RouteRecord::reason).eachCount().entries
            .joinToString(", ") { "${it.key}=${it.value}" }
        val details = logs.joinToString(", ")
        result.detail = "line source: $sources; $byReason; details: $details"

        return result
    }


    /**
     * Returns true only when a backup domain returned a route containing at least one domain not
     * already in routeList; it then replaces and saves routeList.
     */
    @Throws(InterruptedException::class)
    fun fetchBackupDomainRoute(): Boolean {
        //1 Test all backup domains
        val backupDomains = domainSplitPattern.split(AppTestApp.backupDomains)
            .map { DomainEntry(0).apply { domain = it.trim { ch -> ch <= ' ' } } }

        val futures = ArrayList<CompletableFuture<*>>(backupDomains.size)
        val calls = ArrayList<Call<*>>(backupDomains.size)

        backupDomains.forEach {
            val backup = DomainUtils.retrofitFor(it.domain).create(DomainRouteApi::class.java)
            AppLog.infof("Fetching domain route from backup domain: {}", it.domain)

            val call = backup.getDomainRoute(AppTestApp.routeEndpoint, AppTestApp.routeQuery)
            calls.add(call)

            val future = CompletableFuture.supplyAsync(BackupRouteTask(call, it, this, 0.toByte()), executor)
            futures.add(future)
        }

        val queue = toCompletionQueue(futures)
        var n = futures.size
        var newDomainRoute: List<DomainEntry>? = null
        // Stops at the first backup that returns a non-empty route; the rest are cancelled below.
        while (newDomainRoute == null && n-- > 0) {
            val index = queue.take()
            try {
                val result = futures[index].get() as ApiResponse<DomainRoute>?
                val domain = backupDomains[index].domain
                if (result == null) {
                    continue
                }
                // A response with no data or an empty route is recorded and the loop waits for the
                // next backup.
                if (result.data != null && !AppUtils.isEmpty(result.data!!.routeList)) {
                    newDomainRoute = result.data!!.routeList
                    AppLog.infof(
                        "Got new domain route from backup domain: {}",
                        domain
                    )
                } else {
                    addRecord("backup domain $domain", ErrorFormatter.describe(result), null)
                }
            } catch (t: Exception) {
                AppLog.error("Backup domain result handling failed: ${backupDomains[index].domain}", t)
                addRecord(
                    "backup domain ${backupDomains[index].domain}",
                    ErrorFormatter.errorName(t), ErrorFormatter.errorMessage(t)
                )
            }
        }
        futures.forEach { it.cancel(true) }
        calls.forEach { it.cancel() }
        AppLog.info("Backup domain fetch finished")
        if (AppUtils.isEmpty(newDomainRoute)) {
            AppUtils.reportMessage("No backup domain returned a domain route")
        }

        // Compare the newly fetched domain routes with the current domain routes
        // If all new domain routes are already in the current domain routes, then do nothing
        val isDiff = if (AppUtils.isEmpty(newDomainRoute)) false
        else run {
            val existingDomains = routeList!!
                .map { DomainUtils.normalize(it.domain, true) }
                .toHashSet()
            val newDomains = newDomainRoute!!
                .map { DomainUtils.normalize(it.domain, true) }
                .toHashSet()
            !existingDomains.containsAll(newDomains)
        }

        if (isDiff) {
            routeList = newDomainRoute!!
            routeSources.add("backup route")
            AppTestApp.instance.saveDomainRoute(newDomainRoute)
            return true
        } else if (!AppUtils.isEmpty(newDomainRoute)) {
            // Recorded so the failure detail explains why no retry followed.
            addRecord(null, "backup domains returned the same domain route", null)
        }
        return false
    }

    companion object {
        @JvmField
        val executor: ExecutorService = Executors.newCachedThreadPool()

        @JvmStatic
        fun readResponseBody(response: retrofit2.Response<*>): String? {
            var errorFromBody: String? = null
            try {
                val body = response.errorBody()
                if (body != null) {
                    val code = response.code()
                    val bodyText = body.use { source ->
                        source.string()
                    }
                    errorFromBody = "$code $bodyText"
                } else {
                    errorFromBody = ""
                }
            } catch (e: IOException) {
            }

            return errorFromBody
        }

        @JvmField
        val mainHandler = LooperHandler(Looper.getMainLooper())

        @JvmField
        val domainSplitPattern: Pattern = "\\s*,[,\\s]*".toPattern()

        // Each future puts its index into the returned queue once it completes
        @JvmStatic
        fun toCompletionQueue(futures: ArrayList<CompletableFuture<*>>): LinkedBlockingQueue<Int> {
            val queue = LinkedBlockingQueue<Int>()
            futures.forEachIndexed { index, future ->
                val action = CompletionCallback(EnqueueIndexAction(queue, index), 4.toByte())
                future.whenComplete(action)
            }
            return queue
        }

        @JvmStatic
        fun isInDomainRoute(line: String, routes: List<DomainEntry>): Boolean {
            val normalizedLine = DomainUtils.normalize(line, true).trim { it <= ' ' }
            for (route in routes) {
                val domain = DomainUtils.normalize(route.domain, true).trim { it <= ' ' }
                if (normalizedLine.equals(domain, ignoreCase = true)) {
                    return true
                }
            }
            return false
        }

        // Loads the splash image into the disk cache only
        @JvmStatic
        fun preloadSplashImage(context: Context, url: String) {
            // Any failure, including a null context, is swallowed so a splash preload can never
            // break domain selection.
            try {
                NullChecks.requireNotNull(
                    context,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
                )
                val requestManager = com.bumptech.glide.Glide.get(context).e.getForContext(context)
                val request = (ImageRequestBuilder(requestManager.glide, requestManager, Drawable::class.java, requestManager.context)
                    .load(url).withDefaults() as ImageRequestBuilder).withCacheOptions() as ImageRequestBuilder
                request.preload()
                AppLog.info("Splash preloaded to disk cache")
            } catch (e: Exception) {
            }
        }
    }
}
