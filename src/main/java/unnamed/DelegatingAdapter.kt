/*
 * Wraps one untyped target, chosen by whichever constructor ran, and implements many unrelated
 * interfaces whose methods each cast that target to the type they need, so a method works only on
 * an instance built with a matching target. For example, the four-byte buffer serves update, the
 * SparseIntArray serves resolveCode, the marked stream serves rewindAndGet and cleanup, the
 * ClipData builder serves build and its setters, a byte output stream serves the DER writers, a
 * FutureTask of SharedPreferences serves the preference methods and an auth client serves key
 * resolution. The companion lazily makes one shared instance whose target stays null.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.SparseIntArray
import android.view.ContentInfo
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.appsflyer.R
import com.fm.openinstall.Configuration
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import io.jsonwebtoken.Claims
import io.jsonwebtoken.JwsHeader
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.SigningKeyResolver
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.math.BigInteger
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.Key
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import org.json.JSONException
import org.json.JSONObject

open class DelegatingAdapter : StreamParser, StreamRewinder, ContentInfoBuilder, ValueFlow, InstanceProvider, CacheKeyUpdater, ResponseCallback, SigningKeyResolver, InsetsListener {
    /**
     * Holds the single delegate; its runtime type decides which methods can be called, and a
     * mismatched pairing fails at the cast with ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * Builds a dialog Uri for the action, with the bundle as query parameters and an empty Bundle
     * used when none is given.
     */
    constructor(action: String?, bundle: Bundle?) {
        val parameters = bundle ?: Bundle()
        val ordinals = IntEnums.ordinals(2)
        val gamingActions = ArrayList<String>(ordinals.size)
        for (ordinal in ordinals) {
            val name: String
            // Ordinal 1 maps to "context_choose" and 2 to "join_tournament"; any other ordinal
            // throws NullPointerException.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw NullPointerException()
                }
                name = "join_tournament"
            } else {
                name = "context_choose"
            }
            gamingActions.add(name)
        }
        val uri: Uri
        // The two listed actions get a fixed authority and a path without the API version, while
        // any other action, for example "share", gets the configured dialog authority and a path
        // of the API version followed by "/dialog/share".
        if (gamingActions.contains(action)) {
            uri = SdkUtils.buildUri(String.format("%s", "fb.gg"), "/dialog/" + action, parameters)
        } else {
            uri = SdkUtils.buildUri(DialogSettings.getDialogAuthority(), SdkContext.getApiVersion() + "/dialog/" + action, parameters)
        }
        this.target = uri
    }

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Marks the buffered stream at its start so rewindAndGet can reset to it; under the
     * InputStream mark contract the reset is only guaranteed while no more than 5242880 bytes have
     * been read since the mark.
     */
    constructor(stream: InputStream, pool: BufferPool) {
        val bufferedStream = RecyclableInputStream(stream, pool)
        this.target = bufferedStream
        bufferedStream.mark(5242880)
    }

    /**
     * Variant 17 selects a context-backed store; every other variant chooses between external and
     * in-memory storage.
     */
    constructor(context: Context, variant: Byte) {
        when (variant.toInt()) {
            17 -> {
                this.target = ContextBackedStore(context, 12.toByte())
            }
            else -> {
                val session = InstallSession.instance
                var configuration = session.configuration as Configuration?
                if (configuration == null) {
                    configuration = Configuration.getDefault()
                    session.configuration = configuration
                }
                // External storage is used only when the configuration allows storage and the
                // write permission is granted, with store variant 0 from API 29 on and 1 below it;
                // otherwise data stays in memory.
                if (!configuration.isStorageDisabled && PermissionUtils.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    this.target = if (Build.VERSION.SDK_INT >= 29) ExternalStore(context, 0.toByte()) else ExternalStore(context, 1.toByte())
                } else {
                    this.target = MemoryStore(9.toByte())
                }
            }
        }
    }

    /**
     * Picks the target by variant: 12 a deque, 18 a text parser, 22 private shared preferences, 27
     * a four-byte buffer, 29 a SparseIntArray, and any other value an empty Bundle.
     */
    constructor(variant: Byte) {
        when (variant.toInt()) {
            12 -> this.target = ArrayDeque<Any?>()
            18 -> this.target = TextParser(8.toByte())
            22 -> {
                val sharedPreferences = SdkContext.getApplicationContext()
                        .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
                this.target = sharedPreferences
            }
            // Four bytes hold exactly one Int, which is all update writes.
            27 -> this.target = ByteBuffer.allocate(4)
            29 -> this.target = SparseIntArray()
            else -> this.target = Bundle()
        }
    }

    /**
     * Wraps a platform content info builder so build, setLinkUri, setFlags and setExtras can fill
     * it in.
     */
    constructor(data: ClipData, flags: Int) {
        this.target = ContentInfoHelper.createBuilder(data, flags)
    }

    /**
     * Leaves target null, as getInstance uses; any method that casts target cannot work on such an
     * instance.
     */
    constructor()

    /**
     * Reads the stream as text through the TextParser target and parses it as a JSON object,
     * turning a JSONException into an IOException so callers handle one exception type.
     */
    @Throws(IOException::class)
    override fun parse(stream: InputStream): Any {
        try {
            return JSONObject((target as TextParser).parse(stream))
        } catch (e: JSONException) {
            throw IOException(e)
        }
    }

    /**
     * Releases the recyclable stream created by the stream constructor.
     */
    override fun cleanup() {
        (target as RecyclableInputStream).release()
    }

    /**
     * Builds the platform ContentInfo and wraps it in PlatformContentInfo and then
     * ContentInfoWrapper.
     */
    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(PlatformContentInfo((target as ContentInfo.Builder).build()))
    }

    /**
     * Completes the future with the body when the raw response reports success, and otherwise
     * fails it with an HttpException carrying the whole response.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val successful = response.raw.successful
        val future = target as ResponseFuture
        if (successful) {
            future.complete(response.body)
            return
        }
        future.completeExceptionally(HttpException(response))
    }

    /**
     * Resets to the mark set in the constructor and hands back the same stream, so the next reader
     * starts from the beginning again.
     */
    override fun rewindAndGet(): Any {
        val bufferedStream = target as RecyclableInputStream
        bufferedStream.reset()
        return bufferedStream
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(target as ContentInfo.Builder, uri)
    }

    /**
     * Mixes the key bytes and then the four bytes of the Int into the digest; a null value skips
     * both, leaving the digest untouched.
     */
    override fun update(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
        val integer = value as Int?
        if (integer == null) {
            return
        }
        messageDigest.update(keyBytes)
        val buffer = target as ByteBuffer
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            messageDigest.update(buffer.putInt(integer).array())
        }
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * Asks the wrapped provider for a Context and returns its package name, logging and returning
     * null if the name is null.
     */
    override fun get(): Any? {
        val packageName = ((target as InstanceProvider).get() as Context).packageName
        if (packageName != null) {
            return packageName
        }
        Logger.logNullProvided("Cannot return null from a non-@Nullable @Provides method")
        return null
    }

    /**
     * FutureTask.get blocks until the preferences are loaded; a missing key and an interrupted or
     * failed load both yield an empty string.
     */
    fun getStringPref(pref: String?): String? {
        try {
            val sharedPref = (target as FutureTask<*>).get() as SharedPreferences
            return sharedPref.getString(pref, "")
        } catch (e: InterruptedException) {
            return ""
        } catch (e: ExecutionException) {
            return ""
        }
    }

    /**
     * Stores the config as JSON, or an empty string for null, through an asynchronous apply; an
     * interrupted or failed load drops the write silently.
     */
    fun savePbData(pbConfigDto: PbConfig?) {
        try {
            val sharedPref = (target as FutureTask<*>).get() as SharedPreferences
            val editor = sharedPref.edit()
            editor.putString("FM_pb_data", if (pbConfigDto == null) "" else pbConfigDto.toJson())
            editor.apply()
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        }
    }

    /**
     * Works like savePbData, but the config has no null case here.
     */
    fun saveConfigData(configDto: ConfigData) {
        try {
            val sharedPref = (target as FutureTask<*>).get() as SharedPreferences
            val editor = sharedPref.edit()
            editor.putString("FM_config_data", configDto.toJson())
            editor.apply()
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        }
    }

    override fun onFailure(call: HttpCall, error: Throwable) {
        (target as ResponseFuture).completeExceptionally(error)
    }

    /**
     * Writes one string through an asynchronous apply; an interrupted or failed load drops it
     * silently.
     */
    fun putStringPref(key: String?, value: String?) {
        try {
            val sharedPref = (target as FutureTask<*>).get() as SharedPreferences
            val editor = sharedPref.edit()
            editor.putString(key, value)
            editor.apply()
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        }
    }

    /**
     * Relative sources pass through unchanged; any other source is shifted back by the target's
     * length, so a length of 100 gives an OffsetSource with offset -100.
     */
    fun wrapIfNeeded(channel: DataSource): DataSource {
        if (channel is RelativeSource) {
            return channel
        }
        return OffsetSource(-(target as LengthProvider).length(), channel)
    }

    /**
     * Maps stored codes -2, -1, 0 and 2 to their states; a missing key reads as 1 and, like any
     * other code or a failed load, gives DEFAULT.
     */
    fun getStatus(key: String?): StoredState {
        try {
            val sharedPref = (target as FutureTask<*>).get() as SharedPreferences
            val statusCode = sharedPref.getInt(key, 1)
            if (statusCode == -2) {
                return StoredState.LEVEL_MINUS_TWO
            }
            if (statusCode == -1) {
                return StoredState.LEVEL_MINUS_ONE
            }
            if (statusCode == 0) {
                return StoredState.LEVEL_ZERO
            }
            if (statusCode == 2) {
                return StoredState.LEVEL_TWO
            }
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        }
        return StoredState.DEFAULT
    }

    /**
     * Wraps the byte output stream target in a DER writer that shares the same buffer.
     */
    fun createWriter(): DerStreamWriter {
        return DerStreamWriter(target as ByteArrayOutputStream)
    }

    // Places the action mode view below the system window inset and keeps the status guard view in sync
    override fun onApplyWindowInsets(view: View, insets: SystemInsets): SystemInsets {
        // The incoming top inset is kept so the end can tell whether it was changed.
        val originalTop = insets.topInset()
        val delegate = target as CompatDelegate
        val context = delegate.context
        var systemWindowTop = insets.topInset()
        val showGuard: Boolean
        val actionModeView = delegate.actionModeView
        // Without an action mode view that has margin layout params, nothing is adjusted and the
        // guard ends up hidden.
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.actionModeView.layoutParams as ViewGroup.MarginLayoutParams
            val layoutChanged: Boolean
            if (delegate.actionModeView.isShown) {
                // The two rects are allocated once and reused on later calls.
                if (delegate.insetsRect == null) {
                    delegate.insetsRect = Rect()
                    delegate.localInsetsRect = Rect()
                }
                val rect = delegate.insetsRect
                val localRect = delegate.localInsetsRect
                rect.set(insets.leftInset(), insets.topInset(), insets.rightInset(), insets.bottomInset())
                val subDecor = delegate.subDecorView
                // API 29 and above call the public helper; older versions reach the hidden View
                // method by reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    ViewUtilsApi29.computeFitSystemWindows(subDecor, rect, localRect)
                } else {
                    if (!ViewUtilsCompat.initialized) {
                        // The flag is set before the lookup, so a missing method is looked up only
                        // once.
                        ViewUtilsCompat.initialized = true
                        try {
                            val declaredMethod = View::class.java
                                    .getDeclaredMethod("computeFitSystemWindows", Rect::class.java, Rect::class.java)
                            ViewUtilsCompat.computeFitSystemWindowsMethod = declaredMethod
                            if (!declaredMethod.isAccessible) {
                                declaredMethod.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    // If the method could not be found or its call throws, rect keeps the raw
                    // insets and the margins below use them.
                    val method: Method? = ViewUtilsCompat.computeFitSystemWindowsMethod
                    if (method != null) {
                        try {
                            method.invoke(subDecor, rect, localRect)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                val top = rect.top
                val left = rect.left
                val right = rect.right
                // Missing root insets count as zero on both sides.
                val rootInsets = InsetsApi23.getRootInsets(delegate.subDecorView)
                val rootLeft = if (rootInsets == null) 0 else rootInsets.leftInset()
                val rootRight = if (rootInsets == null) 0 else rootInsets.rightInset()
                val marginsChanged: Boolean
                // Margins are written only when one of them differs, so an unchanged layout leaves
                // marginsChanged false.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                        && layoutParams.rightMargin == right) {
                    marginsChanged = false
                } else {
                    layoutParams.topMargin = top
                    layoutParams.leftMargin = left
                    layoutParams.rightMargin = right
                    marginsChanged = true
                }
                // The guard is created only when there is a top inset. It starts GONE, is full
                // width at the top left, and its height equals the top margin.
                if (top > 0 && delegate.statusGuardView == null) {
                    delegate.statusGuardView = View(context)
                    delegate.statusGuardView.visibility = View.GONE
                    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutParams.topMargin, Gravity.TOP or Gravity.LEFT)
                    params.leftMargin = rootLeft
                    params.rightMargin = rootRight
                    delegate.subDecorView.addView(delegate.statusGuardView, -1, params)
                } else {
                    // An existing guard is resized to the current top margin and root side insets
                    // only when one of them differs.
                    val existingGuard = delegate.statusGuardView
                    if (existingGuard != null) {
                        val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardParams.height
                        val topMargin = layoutParams.topMargin
                        if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = rootLeft
                            guardParams.rightMargin = rootRight
                            delegate.statusGuardView.layoutParams = guardParams
                        }
                    }
                }
                val guardView = delegate.statusGuardView
                // The color is chosen only while the guard is not yet visible.
                if (guardView != null && guardView.visibility != View.VISIBLE) {
                    val guard = delegate.statusGuardView
                    // The light status bar flag selects the light guard color.
                    guard.setBackgroundColor(if ((guard.windowSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)
                        context.getColor(R.color.abc_decor_view_status_guard_light)
                    else
                        context.getColor(R.color.abc_decor_view_status_guard))
                }
                // When the action mode does not overlay and a guard exists, the top inset is
                // reported as 0 to the default handling, because the top margin already takes that
                // space.
                if (!delegate.overlayActionMode && guardView != null) {
                    systemWindowTop = 0
                }
                showGuard = guardView != null
                layoutChanged = marginsChanged
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                showGuard = false
                layoutChanged = true
            } else {
                showGuard = false
                layoutChanged = false
            }
            // Setting the layout params again makes the view pick up the edited margins.
            if (layoutChanged) {
                delegate.actionModeView.layoutParams = layoutParams
            }
        } else {
            showGuard = false
        }
        // The guard is shown only when the action mode view is shown and a guard exists; in every
        // other case it is set to GONE.
        val statusGuard = delegate.statusGuardView
        if (statusGuard != null) {
            statusGuard.visibility = if (showGuard) View.VISIBLE else View.GONE
        }
        // New insets are built only when the top changed, for example an incoming top of 24
        // becomes 0 while left, right and bottom stay as given.
        return ViewInsetsHelper.applyDefaultInsets(view,
                if (originalTop != systemWindowTop) insets.replaceInsets(insets.leftInset(), systemWindowTop, insets.rightInset(), insets.bottomInset()) else insets)
    }

    /**
     * The claims are not used; resolution depends only on the header.
     */
    override fun resolveSigningKey(header: JwsHeader<*>, claims: Claims): Key? {
        return resolveEcKey(header)
    }

    fun resolveEcKey(header: JwsHeader<*>): ECPublicKey? {
        // Fetches the discovery document, then the key set at its jwks URI with no extra headers
        // or query parameters; a failure at either step is logged and yields null.
        val client = target as AuthApiClient
        val discoveryResponse = client.getOpenIdDiscoveryDocument()
        val jwkSetResponse: EditResult
        if (!discoveryResponse.isSuccess()) {
            jwkSetResponse = EditResult.createAsError(discoveryResponse.responseCode, discoveryResponse.errorData)
        } else {
            val uri = Uri.parse((discoveryResponse.getResponseData() as OpenIdDiscoveryDocument).jwksUri)
            val apiClient = client.apiClient
            val emptyMap = Collections.EMPTY_MAP
            jwkSetResponse = apiClient.getJson(uri, emptyMap, emptyMap, AuthApiClient.jwkSetParser)
            if (!jwkSetResponse.isSuccess()) {
                Log.e("LineAuthApiClient", "getJWKSet failed: $jwkSetResponse")
            }
        }
        if (!jwkSetResponse.isSuccess()) {
            Log.e("OpenIdSignKeyResolver", "failed to get LINE JSON Web Key Set [JWK] document.")
            return null
        }
        val jwkSet = jwkSetResponse.getResponseData() as JwkSet
        val keyId = header.keyId
        var keyInfo: JwkKey? = null
        // The first key whose id equals the header's key id is used; TextUtils.equals also treats
        // two null ids as equal.
        for (candidate in jwkSet.keys) {
            val key = candidate as JwkKey
            if (TextUtils.equals(key.keyId, keyId)) {
                keyInfo = key
                break
            }
        }
        if (keyInfo == null) {
            Log.e("OpenIdSignKeyResolver", "failed to find Key by Id: $keyId")
            return null
        }
        val algorithm = header.algorithm
        // A non elliptic curve algorithm throws a security exception instead of returning null.
        if (!SignatureAlgorithm.forName(algorithm).isEllipticCurve) {
            throw io.jsonwebtoken.security.SecurityException("Unsupported signature algorithm '$algorithm'")
        }
        val x = keyInfo.x
        val curveName = keyInfo.curve
        // The signum of 1 reads the coordinate bytes as unsigned, so a leading high bit is not
        // taken as a sign.
        val xBytes = Base64.decode(x, Base64.URL_SAFE)
        val xCoordinate = BigInteger(1, xBytes)
        val yBytes = Base64.decode(keyInfo.y, Base64.URL_SAFE)
        val yCoordinate = BigInteger(1, yBytes)
        try {
            // The decoded point and the named curve's curve, generator and order form the public
            // key spec.
            val keyFactory = KeyFactory.getInstance("EC")
            val ecPoint = ECPoint(xCoordinate, yCoordinate)
            val curveParams = CurveRegistry.getByName(curveName)
            val parameterSpec = NamedCurveSpec(curveParams.curve, curveParams.generator, curveParams.order)
            return keyFactory.generatePublic(ECPublicKeySpec(ecPoint, parameterSpec)) as ECPublicKey
        } catch (e: NoSuchAlgorithmException) {
            Log.e("OpenIdSignKeyResolver", "failed to generate EC Public Key from JWK: $keyInfo", e)
            return null
        } catch (e: InvalidKeySpecException) {
            Log.e("OpenIdSignKeyResolver", "failed to generate EC Public Key from JWK: $keyInfo", e)
            return null
        }
    }

    /**
     * The plaintext is ignored too; both overloads resolve the key the same way.
     */
    override fun resolveSigningKey(header: JwsHeader<*>, plaintext: String): Key? {
        return resolveEcKey(header)
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras(target as ContentInfo.Builder, bundle)
    }

    /**
     * OutputStream.write keeps only the low eight bits of value.
     */
    fun writeByte(value: Int) {
        (target as ByteArrayOutputStream).write(value)
    }

    // DER length: short form up to 127, otherwise a count byte followed by the big-endian length bytes
    fun writeLength(length: Int) {
        // For 300, shifting gives 1 and then 0, so size is 2 and the bytes are 0x82, 0x01, 0x2C;
        // for 200, size is 1 and the bytes are 0x81, 0xC8.
        if (length > 127) {
            var remaining = length
            var size = 1
            while (true) {
                remaining = remaining ushr 8
                if (remaining == 0) {
                    break
                }
                size++
            }
            // The high bit marks the long form and the low bits hold the number of length bytes
            // that follow.
            writeByte((size or 0x80).toByte().toInt())
            var shift = (size - 1) * 8
            while (shift >= 0) {
                writeByte((length shr shift).toByte().toInt())
                shift -= 8
            }
            return
        }
        // A length such as 5 is written as that single byte.
        writeByte(length.toByte().toInt())
    }

    /**
     * Converts the value to its primitive form, which encodes itself by calling back into this
     * writer; a null value is only logged.
     */
    fun writeTo(value: EncodableObject?) {
        if (value != null) {
            value.toPrimitive().encode(this)
            return
        }
        Logger.logNullObject("null object detected")
    }

    // Cached availability per minimum version; a higher cached version reported as available implies this one is too
    fun resolveCode(context: Context, connectionResult: ApiClientSpec): Int {
        // Both arguments must be non-null; the result comes from the cache, from a higher cached
        // version, or from a real check, in that order.
        Checks.notNull(context)
        Checks.notNull(connectionResult)
        val minVersion = connectionResult.minApkVersion()
        val cache = target as SparseIntArray
        // A stored code is returned as is, including a nonzero one.
        val cached = synchronized(cache) {
            cache.get(minVersion, -1)
        }
        if (cached != -1) {
            return cached
        }
        val availabilityCache = target as SparseIntArray
        return synchronized(availabilityCache) {
            var code = 0
            var index = 0
            // With {20: 0} stored, asking for 10 finds 20 above it with code 0 and returns 0
            // without checking; if no higher version is marked 0, the checker runs.
            while (true) {
                if (index >= availabilityCache.size()) {
                    code = -1
                    break
                }
                val keyAt = availabilityCache.keyAt(index)
                if (keyAt > minVersion && availabilityCache.get(keyAt) == 0) {
                    break
                }
                index++
            }
            if (code == -1) {
                code = AvailabilityChecker.instance.checkAvailability(context, minVersion)
            }
            // The result, whether inferred or checked, is cached under minVersion, so the next
            // call returns at the first lookup.
            availabilityCache.put(minVersion, code)
            code
        }
    }

    /**
     * Runs the client with the collector wrapped; the suspension marker is passed through so the
     * caller suspends, and any finished result is replaced by Unit.
     */
    override fun create(collector: ValueCollector, continuation: Resumable): Any? {
        val result = (target as ApiClient).create(CollectorAdapter(collector, 0.toByte()), continuation)
        if (result === SuspendMarker.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    companion object {
        @JvmField
        var sharedInstance: DelegatingAdapter? = null

        @JvmField
        var fallbackInstance: DelegatingAdapter? = null

        @JvmField
        val telemetryConfig = RootTelemetryConfiguration(0, false, false, 0, 0)

        @JvmField
        val lock = Any()

        /**
         * Synchronized so concurrent first calls share one instance, which is built with the
         * no-argument constructor.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): DelegatingAdapter {
            var instance = sharedInstance
            if (instance == null) {
                instance = DelegatingAdapter()
                sharedInstance = instance
            }
            return instance
        }
    }
}
