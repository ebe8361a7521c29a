/*
 * Hosts a single WebView page and serves as its native side. The page calls in through the
 * JavaScript interfaces that setupWebView registers. The activity answers by evaluating a named
 * JavaScript callback on the main thread, or by completing the WebView's file chooser callback.
 * Subclasses supply the layout ids and the feature switches through the abstract methods at the
 * end. onCreate must run first: it creates the views, the loading dialog, the Facebook callback
 * manager and the result launchers that the later flows rely on. State shared between flows
 * includes filePathCallback (one pending chooser at a time), callbackName (the reply target of the
 * latest login) and pendingPermissionRequest. Saves and downloads run on a three-thread executor
 * and report each outcome back to the UI thread.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.DisplayCutout
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.facebook.login.LoginManager
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.linecorp.linesdk.auth.LineAuthenticationConfig
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import okhttp3.OkHttpClient

import prod.apptest.com.AppTestApp
import prod.apptest.com.webview.WebViewCacheInterceptorInst

import prod4187667739.app_kkkkhusdf4.com.R

/**
 * Abstract base for the app's WebView screens. A subclass only answers the hook methods at the
 * end, and everything else is shared. onCreate stops with ErrorUtils.throwIllegalArgument when the
 * google_web_client_id string is empty, so every subclass needs that resource set.
 */
abstract class WebViewActivity : BaseActivity() {

    /**
     * Companion state is static, so it is shared by every instance of every subclass and lasts as
     * long as the process.
     */
    companion object {
        const val MODE_SONIC_WITH_OFFLINE_CACHE = 2

        @JvmField
        var openCheck2 = false

        /** File names found under assets/offline. */
        @JvmField
        val offlineAssets = HashSet<String>()

        /**
         * Set only after initFacebookLogin registers its callback. Being static, it stays true
         * across activity instances, which is why initFacebookLogin also checks the per-instance
         * callbackManager.
         */
        @JvmField
        var facebookInitialized = false

        /**
         * Throttle timestamp in epoch milliseconds for facebookLogin; shared across instances, so
         * a new activity cannot bypass the one-second window.
         */
        @JvmField
        var lastFacebookLoginTime = 0L

        /**
         * Fallback used by setIntentMimeTypes when the page gives no usable accept types: images
         * and PDFs.
         */
        @JvmField
        val DEFAULT_MIME_TYPES = arrayOf("image/*", "application/pdf")

        /**
         * Weight 1 with width 0 makes the parent LinearLayout split its free space by weight, so
         * two stretched buttons get half each. The cast requires the button to sit in a
         * LinearLayout, otherwise it throws ClassCastException; a null button is ignored.
         */
        @JvmStatic
        fun stretchButton(button: Button?) {
            if (button != null) {
                val layoutParams = button.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = 1.0f
                layoutParams.width = 0
                button.layoutParams = layoutParams
            }
        }

        /**
         * Any exception while decoding, such as bad Base64 or a null argument, is swallowed and
         * yields an empty string, so callers cannot tell a failure from empty content.
         */
        @JvmStatic
        fun decodeBase64(s: String?): String {
            return try {
                val bytes = Base64.decode(s, Base64.DEFAULT)
                String(bytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                ""
            }
        }

        /** True when a single-file chooser asks for no type or for an image type. */
        @JvmStatic
        fun acceptsImages(params: WebChromeClient.FileChooserParams?): Boolean {
            // Multi-select choosers always answer false. Otherwise, no accept types (including
            // null params) means anything goes, so true. With types, true only if one looks like
            // an image. Example: accept "image/png, .pdf" maps to ["image/png",
            // "application/pdf"], and the first entry starts with image/, giving true.
            if (params == null || params.mode != WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                val types = getAcceptMimeTypes(params)
                if (types.isNotEmpty()) {
                    for (type in types) {
                        val lower = type.lowercase(Locale.US)
                        if (lower.startsWith("image/") || ".jpg" == lower || ".jpeg" == lower || ".png" == lower
                            || ".gif" == lower || ".webp" == lower
                        ) {
                            return true
                        }
                    }
                    // Types were given but none are images, e.g. only application/pdf.
                    return false
                }
                return true
            }
            return false
        }

        /** Adds the MIME type for a file extension, or the value itself when it already is a MIME type. */
        @JvmStatic
        fun addMimeType(list: ArrayList<String>, value: String) {
            // Empty values are skipped. Known extensions match case-insensitively and map to a
            // MIME type, e.g. ".JPG" gives image/jpeg. An unknown value is kept as-is only if it
            // contains "/" (e.g. "text/plain"); an unknown extension such as ".doc" is dropped.
            if (!TextUtils.isEmpty(value)) {
                when (value.lowercase(Locale.US)) {
                    ".gif" -> {
                        list.add("image/gif")
                        return
                    }
                    ".jpg", ".jpeg" -> {
                        list.add("image/jpeg")
                        return
                    }
                    ".pdf" -> {
                        list.add("application/pdf")
                        return
                    }
                    ".png" -> {
                        list.add("image/png")
                        return
                    }
                    ".webp" -> {
                        list.add("image/webp")
                        return
                    }
                    else -> if (value.contains("/")) {
                        list.add(value)
                    }
                }
            }
        }

        @JvmStatic
        fun setIntentMimeTypes(intent: Intent, mimeTypes: Array<String>?) {
            // Null or empty input falls back to DEFAULT_MIME_TYPES, so the intent always carries
            // at least one filter.
            var types = mimeTypes
            if (types == null || types.isEmpty()) {
                types = DEFAULT_MIME_TYPES
            }
            if (types.size == 1) {
                intent.type = types[0]
                return
            }
            intent.type = "*/*"
            intent.putExtra("android.intent.extra.MIME_TYPES", types)
        }

        @JvmStatic
        fun getAcceptMimeTypes(params: WebChromeClient.FileChooserParams?): Array<String> {
            if (params != null && params.acceptTypes != null) {
                val list = ArrayList<String>()
                for (s in params.acceptTypes) {
                    if (!TextUtils.isEmpty(s)) {
                        val trimmed = s.trim()
                        if (trimmed.isNotEmpty()) {
                            if (trimmed.contains(",")) {
                                val parts = trimmed.split(",")
                                for (part in parts) {
                                    addMimeType(list, part.trim())
                                }
                            } else {
                                addMimeType(list, trimmed)
                            }
                        }
                    }
                }
                return list.toTypedArray()
            }
            // Null params or null acceptTypes yield an empty array, which callers read as "no
            // restriction".
            return arrayOf()
        }

        @JvmStatic
        fun getResultUris(intent: Intent): Array<Uri?>? {
            // ClipData is checked first because multi-selection returns its items there; the array
            // length equals the clip item count and may hold null entries. With no clip, the
            // single data URI is used; null means nothing was returned.
            val clipData = intent.clipData
            if (clipData != null && clipData.itemCount > 0) {
                val uris = arrayOfNulls<Uri>(clipData.itemCount)
                for (i in 0 until clipData.itemCount) {
                    uris[i] = clipData.getItemAt(i).uri
                }
                return uris
            }
            val data = intent.data
            if (data != null) {
                return arrayOf<Uri?>(data)
            }
            return null
        }
    }

    @JvmField
    var activityHelper: ActivityHelper? = null

    @JvmField
    var loadingDialog: LoadingDialogController? = null

    /**
     * Set to this in onCreate and passed to the Android and Google login bridges in setupWebView.
     */
    @JvmField
    var activity: WebViewActivity? = null

    @JvmField
    var loadingLayout: RelativeLayout? = null

    /**
     * Created in onCreate with this activity as owner and set to null in onDestroy.
     */
    @JvmField
    var uiHandler: UiHandler? = null

    /**
     * Written only by onConfigurationChanged and read by resizeWebView to decide whether the
     * status bar height is subtracted.
     */
    @JvmField
    var isLandscape = false

    /**
     * Name of the page's JavaScript function that replyCallback targets. Each of facebookLogin,
     * requestGoogleCredential and oauthLogin overwrites it, so a newer login redirects the replies
     * of one still running.
     */
    @JvmField
    var callbackName: String? = null

    /**
     * Kept apart from callbackName so a LINE login does not overwrite the target of another
     * pending reply.
     */
    @JvmField
    var lineCallbackName: String? = null

    @JvmField
    var credentialManager: ServiceFactory? = null

    /**
     * Set in onCreate only when a Google web client id is configured; requestGoogleCredential
     * dereferences it with !! and throws if it is still null.
     */
    @JvmField
    var googleIdOption: GoogleIdOption? = null

    @JvmField
    var pushPermissionLauncher: ResultLauncher? = null

    /**
     * The three launchers are registered in onCreate, before the activity starts, as the
     * ActivityResult API requires; calling a flow that uses one before then throws on the !!
     * dereference.
     */
    @JvmField
    var lineLoginLauncher: ResultLauncher? = null

    @JvmField
    var fileChooserLauncher: ResultLauncher? = null

    /**
     * Stored by showFileChooserDialog so the dialog's button handlers can reach the page's chooser
     * options later.
     */
    @JvmField
    var fileChooserParams: WebChromeClient.FileChooserParams? = null

    /**
     * Holds the Facebook login callback registered by initFacebookLogin; set to null in onDestroy.
     */
    @JvmField
    var callbackManager: FacebookCallbackManager? = null

    @JvmField
    var customView: View? = null

    @JvmField
    var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Volatile so a value written on one thread, such as the JavaScript bridge thread, is seen at
     * once by readers on other threads.
     */
    @Volatile
    @JvmField
    var pendingResult: String? = null

    @JvmField
    var webView: WebView? = null

    @JvmField
    var webContainer: ViewGroup? = null

    @JvmField
    var loadingImage: ImageView? = null

    /**
     * The WebView's pending file chooser callback. Every path that ends a chooser calls
     * onReceiveValue once, with URIs or null, and then clears the field so a later call does
     * nothing.
     */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>?>? = null

    /**
     * Absolute path of the file the camera app is asked to write. It is set before the camera
     * starts so onActivityResult can rebuild the content URI for request code 2.
     */
    @JvmField
    var cameraImagePath: String? = null

    @JvmField
    var lastCapturedPath: String? = null

    /**
     * A page permission request (for example camera or microphone) waiting on the runtime grant
     * for request code 5. It is denied in onDestroy so the page never waits forever.
     */
    @JvmField
    var pendingPermissionRequest: PermissionRequest? = null

    @JvmField
    var exitDialog: AppAlertDialog? = null

    @JvmField
    var webSettings: WebSettings? = null

    @JvmField
    var loaded = false

    /**
     * Three worker threads for downloads and image saves, shut down in onDestroy; shutdown lets
     * queued tasks finish but accepts no new ones.
     */
    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(3)

    @JvmField
    var createTime = 0L

    /**
     * Loaded by setupWebView, so it must be set before that call.
     */
    @JvmField
    var homeUrl = ""

    @JvmField
    val sdkVersion: Int

    @JvmField
    val permissionLauncher: ResultLauncher

    /**
     * Runs during construction, before onCreate; sdkVersion is captured once here.
     */
    init {
        Handler()
        sdkVersion = Build.VERSION.SDK_INT
        OkHttpClient()
        // Registering at construction is allowed because the ActivityResult API only requires
        // registration before the activity reaches STARTED.
        permissionLauncher = registerForActivityResult(PickContract(1.toByte()), ResultHandler(this, 0.toByte()))
    }

    /** Saves a data:image URI to the public pictures folder. */
    fun saveBase64Image(dataUri: String) {
        // Below API 29, writing to public storage needs WRITE_EXTERNAL_STORAGE. If it is missing,
        // the permission is requested with code 1001 and this call returns without saving, so the
        // image is only written if the save is started again after the grant.
        val sdk = Build.VERSION.SDK_INT
        if (sdk < 29 && CommonUtils.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestPermissions(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1001)
            return
        }
        try {
            // Strings that are not image data URIs fall through to the return and are ignored
            // without any message.
            if (dataUri.startsWith("data:image")) {
                // Text between "data:" and the first semicolon. Example:
                // "data:image/png;base64,AAAA" has its semicolon at index 14, so substring(5, 14)
                // is "image/png". With no semicolon indexOf returns -1, substring throws, and the
                // catch reports the failure.
                val mimeType = dataUri.substring(5, dataUri.indexOf(";"))
                // A type the platform map does not know still saves, using the png extension.
                val extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                val extension = extensionFromMimeType ?: "png"
                // The payload is everything after the first comma; invalid Base64 throws here and
                // lands in the catch.
                val bytes = Base64.decode(dataUri.substring(dataUri.indexOf(",") + 1), Base64.DEFAULT)
                val fileName = "img_" + System.currentTimeMillis() + "." + extension
                val values = ContentValues()
                values.put("_display_name", fileName)
                values.put("mime_type", mimeType)
                // Legacy path: the file is written straight into Pictures/AppDownload. The folder
                // is created when needed, and a failed mkdirs stops the save with its own UI
                // action.
                if (sdk < 29) {
                    val externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES + "/AppDownload"
                    )
                    if (!externalStoragePublicDirectory.exists() && !externalStoragePublicDirectory.mkdirs()) {
                        runOnUiThread(UiAction(this, 7.toByte()))
                        return
                    }
                    val file = File(externalStoragePublicDirectory, fileName)
                    FileOutputStream(file).use { stream ->
                        stream.write(bytes)
                        stream.flush()
                    }
                    // Asks the media scanner to index the new file so gallery apps show it without
                    // waiting for a full rescan.
                    MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), null, null)
                    runOnUiThread(UiAction(this, 8.toByte()))
                    return
                }
                // API 29 and above: MediaStore places the entry under the relative path itself, so
                // no storage permission or direct file path is needed.
                values.put("relative_path", Environment.DIRECTORY_PICTURES + "/AppDownload")
                val contentResolver = contentResolver
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // insert returns null when the provider refuses the row, and nothing is written in
                // that case.
                if (uri == null) {
                    runOnUiThread(UiAction(this, 11.toByte()))
                    return
                }
                // openOutputStream can return null; Kotlin's use accepts a nullable Closeable, so
                // the null case reaches the else branch instead of throwing.
                contentResolver.openOutputStream(uri).use { stream ->
                    if (stream != null) {
                        stream.write(bytes)
                        stream.flush()
                        runOnUiThread(UiAction(this, 9.toByte()))
                    } else {
                        runOnUiThread(UiAction(this, 10.toByte()))
                    }
                }
            }
            return
        } catch (e: Exception) {
            runOnUiThread(UiAction(this, 12.toByte()))
            return
        }
    }

    /** Passes a result to the named JavaScript callback on the main thread. */
    fun evaluateCallback(result: String?, callback: String?) {
        // WebView calls must run on its UI thread. Posting to the main looper, even with zero
        // delay, lets this be called from JavaScript bridge threads and workers; the call runs
        // after the work already queued on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(JsCallbackRunnable(this, callback, result, 0.toByte()), 0L)
    }

    /**
     * Replies to whichever callback name was stored last, so it depends on the preceding login
     * call having set callbackName.
     */
    fun replyCallback(result: String?) {
        evaluateCallback(result, callbackName)
    }

    /**
     * Keeps the chooser params before showing the dialog, because the camera and file buttons
     * (handlers 4 and 5) and the cancel handler run later and read them from the field.
     */
    fun showFileChooserDialog(params: WebChromeClient.FileChooserParams?) {
        fileChooserParams = params
        val builder = DialogBuilder(this)
        val titleText = resources.getString(R.string.uploadPicture)
        val dialogParams = builder.params
        dialogParams.title = titleText
        dialogParams.cancelListener = DialogCancelHandler(this, 0.toByte())
        val cameraText = resources.getString(R.string.camera)
        val cameraListener = DialogButtonHandler(this, 4.toByte())
        dialogParams.positiveText = cameraText
        dialogParams.positiveListener = cameraListener
        val fileText = resources.getString(R.string.file)
        val fileListener = DialogButtonHandler(this, 5.toByte())
        dialogParams.negativeText = fileText
        dialogParams.negativeListener = fileListener
        builder.create().show()
    }

    /**
     * Wraps the ID token from the credential flow as a Firebase credential. Passing this activity
     * to addOnCompleteListener makes the listener activity-scoped, so the Task API drops it when
     * the activity stops.
     */
    fun signInWithGoogleCredential(idToken: String?) {
        val credential = GoogleAuthCredential(idToken, null)
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, ResultHandler(this, 6.toByte()))
    }

    /**
     * Request code 3 must match the camera branch of onRequestPermissionsResult, which calls
     * openCamera on grant and cancels the chooser on denial.
     */
    fun openCameraWithPermission() {
        if (CommonUtils.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            openCamera()
            return
        }
        CommonUtils.requestPermissions(this, arrayOf("android.permission.CAMERA"), 3)
    }

    fun openCamera() {
        // The photo goes to a uniquely named file in the app-specific pictures folder, which needs
        // no storage permission. FileProvider turns it into a content URI the camera app may write
        // to; the authority string has to match the provider this app declares. Assigning flags
        // replaces any flags the intent already had.
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), UUID.randomUUID().toString() + "_upload.png")
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.putExtra("output", FileProvider.getUriForFile(this, "prod4187667739.app_kkkkhusdf4.com.fileProvider", file))
        cameraImagePath = file.absolutePath
        try {
            // Request code 2 selects the camera branch of onActivityResult. Without a camera app
            // the chooser is cancelled so the page is not left waiting.
            startActivityForResult(intent, 2)
            return
        } catch (e: ActivityNotFoundException) {
            AppLog.error("No camera app found", e)
            cancelFileChooser()
            return
        }
    }

    /**
     * Hands the text to a BackgroundTask, variant 0, on the shared executor, so the work stays off
     * the calling thread.
     */
    open fun downloadTextFileAction(text: String?) {
        val task = BackgroundTask(this, text, 0.toByte())
        executor.execute(task)
    }

    open fun facebookLogin(callback: String?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Calls less than 1000 ms after the last accepted one are rejected. Example: accepted at
        // 5000 ms, the next call at 5600 ms gives 600 < 1000 and is refused; at 6200 ms it goes
        // through. The rejection uses the previous callbackName, because the new one is stored
        // only after the check.
        if (currentTimeMillis - lastFacebookLoginTime < 1000L) {
            replyCallback("Failure: Too many requests, please try again later")
            return
        }
        lastFacebookLoginTime = currentTimeMillis
        callbackName = callback
        val token = FacebookTokens.getCurrentToken()
        // When a current token exists and the current date is not after its a value, the stored
        // token is cleared before the new login starts.
        if (token != null && !Date().after(token.a)) {
            ManagerProvider.tokenManager.getManager().setCurrentAccessToken(null, true)
        }
        // The rest of the login runs as UiAction 20 on the UI thread, since this method may be
        // called from a bridge thread.
        runOnUiThread(UiAction(this, 20.toByte()))
    }

    open fun generateFcmToken(callback: String?) {
        try {
            // Gets the default FirebaseMessaging instance while holding the class lock.
            val instance: FirebaseMessaging = synchronized(FirebaseMessaging::class.java) {
                FirebaseMessaging.getInstance(FirebaseAppHandle.getDefault())
            }
            val task: Task<String>
            // When the check on d reports the API disabled, the task fails at once; otherwise a
            // TaskRunnable completes the source on g. Both paths reach the same
            // TokenCompleteListener, so the page gets a single reply either way.
            if (instance.d.isApiDisabled()) {
                task = Tasks.forException(IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."))
            } else {
                val source = TaskCompletionSource<String>()
                instance.g.execute(TaskRunnable(instance, source, 24.toByte()))
                task = source.task
            }
            task.addOnCompleteListener(TokenCompleteListener(this, callback, 1.toByte()))
            return
        } catch (e: Exception) {
            // Exceptions thrown before a task exists are reported straight to the page as
            // "Failure: " plus the message.
            evaluateCallback("Failure: " + e.message, callback)
            return
        }
    }

    /**
     * Passing null tells the WebView the selection was cancelled. Clearing the field makes repeat
     * calls do nothing, so back key, permission denial, launch failure and onDestroy can all call
     * this.
     */
    fun cancelFileChooser() {
        val callback = filePathCallback
        if (callback != null) {
            callback.onReceiveValue(null)
            filePathCallback = null
        }
    }

    open fun lineSdkLoginAction(channelId: String?, callback: String?) {
        // Asks for the profile and OpenID scopes and builds the auth config for the given channel
        // id.
        try {
            val loginHelper = LoginHelper()
            loginHelper.scopes = Arrays.asList(LineScope.PROFILE, LineScope.OPEN_ID)
            val params = LineAuthenticationParams(loginHelper)
            val configBuilder = LineConfigBuilder(this, channelId)
            val config = LineAuthenticationConfig(configBuilder)
            // One-time setup guarded by a static flag. The flag is set before the ContextRunnable
            // is queued, so only the first LINE login in the process starts it.
            if (!LineSdkState.initialized) {
                LineSdkState.initialized = true
                Executors.newSingleThreadExecutor().execute(ContextRunnable(applicationContext, 7.toByte()))
            }
            val intent = Intent(this, LineAuthenticationActivity::class.java)
            intent.putExtra("authentication_config", config)
            intent.putExtra("authentication_params", params)
            // Stored before launch because the result arrives later in ResultHandler 4, registered
            // with lineLoginLauncher, which replies to this name.
            lineCallbackName = callback
            lineLoginLauncher!!.launch(intent)
            return
        } catch (e: Exception) {
            AppLog.error("line:launch failure", e)
            // Any failure, including a null launcher before onCreate, is reported by calling
            // window[callback] directly with the escaped message. A null callback name becomes the
            // text null inside the script.
            webView!!.evaluateJavascript("window['" + escapeJs(callback) + "']('Failure: " + escapeJs(e.message) + "')", null)
            return
        }
    }

    /** Escapes text for a single-quoted JavaScript string literal. */
    fun escapeJs(text: String?): String? {
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. Example: it's plus a newline becomes it\'s\n. Null input yields null.
        return text?.replace("\\", "\\\\")?.replace("'", "\\'")?.replace("\n", "\\n")?.replace("\r", "\\r")
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun requestGoogleCredential(callback: String?) {
        // The credential result reaches CallbackAdapter 6, which replies through callbackName.
        callbackName = callback
        val options = ArrayList<GoogleIdOption>()
        val option = googleIdOption
        options.add(option!!)
        val optionList = options.toList()
        val request = CredentialRequest(optionList)
        val signal = CancellationSignal()
        val callbackExecutor: Executor
        // The callback executor is the main executor from API 28, and a Handler-backed executor on
        // the main looper before that, so the result is always delivered on the main thread.
        if (Build.VERSION.SDK_INT >= 28) {
            callbackExecutor = ExecutorUtils.getMainExecutor(this)
        } else {
            val handler = Handler(mainLooper)
            callbackExecutor = HandlerExecutor(handler, 1.toByte())
        }
        val credentialCallback = CallbackAdapter(this, 6.toByte())
        val factory = ProviderFactory(this, 8.toByte())
        var provider: CredentialProviderApi?
        if ((request as Any) == "androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL") {
            provider = factory.createLegacyProvider()
        } else {
            val owner = factory.context as WebViewActivity
            // TV (leanback) and automotive devices always use the legacy provider.
            if (!owner.packageManager.hasSystemFeature("android.software.leanback")
                && !owner.packageManager.hasSystemFeature("android.hardware.type.automotive")
            ) {
                val sdk = Build.VERSION.SDK_INT
                // API 34 and above prefers the framework provider when isAvailableOnDevice says so
                // and otherwise falls back to the legacy provider; API 33 and below always uses
                // the legacy provider.
                if (sdk >= 34) {
                    val frameworkProvider = FrameworkProvider(owner)
                    if (frameworkProvider.isAvailableOnDevice()) {
                        provider = frameworkProvider
                    } else {
                        provider = null
                    }
                    if (provider == null) {
                        provider = factory.createLegacyProvider()
                    }
                } else if (sdk <= 33) {
                    provider = factory.createLegacyProvider()
                } else {
                    provider = null
                }
            } else {
                provider = factory.createLegacyProvider()
            }
        }
        // With no provider, the callback gets a ProviderConfigurationError, so the page still
        // receives a failure reply.
        if (provider == null) {
            credentialCallback.onError(
                ProviderConfigurationError(
                    "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added",
                    3.toByte()
                )
            )
            return
        }
        provider.onGetCredential(this, request, signal, callbackExecutor, credentialCallback)
    }

    fun initFacebookLogin() {
        // Skipped only when the static flag and this instance's manager are both set. A new
        // activity instance starts with a null manager, so it registers its own callback.
        if (facebookInitialized && callbackManager != null) {
            return
        }
        try {
            callbackManager = FacebookCallbackManager()
            val loginManager = LoginManager.getInstance()
            val manager = callbackManager
            val loginHelper = LoginHelper(this)
            if (manager == null) {
                throw FacebookSdkException("Unexpected CallbackManager, please use the provided Factory.")
            }
            // The LoginResultCallback is stored in the manager's callback map under the request
            // code from MiscUtils.toRequestCode(1); incoming results are matched against that
            // code.
            val requestCode = MiscUtils.toRequestCode(1)
            val resultCallback = LoginResultCallback(loginManager, loginHelper)
            manager.callbacks.put(requestCode, resultCallback)
            facebookInitialized = true
            AppLog.info("Facebook login initialized successfully")
            return
        } catch (e: Exception) {
            AppLog.error("Facebook login initialization failed", e)
            return
        }
    }

    open fun oauthLogin(providerId: String?, callback: String?) {
        callbackName = callback
        val instance = FirebaseAuth.getInstance()
        ArgChecks.checkNotEmpty(providerId)
        ArgChecks.checkNotNull(instance)
        // facebook.com is refused through ErrorUtils.throwIllegalArgument unless the app's API key
        // is in UnsupportedProviders.apiKeys; other provider ids go straight on.
        if ("facebook.com" == providerId) {
            val app = instance.a
            val apiKeys = UnsupportedProviders.apiKeys
            app.checkNotDeleted()
            if (!apiKeys.containsKey(app.options.apiKey)) {
                ErrorUtils.throwIllegalArgument("Sign in with Facebook is not supported via this method; the Facebook TOS dictate that you must use the Facebook Android SDK for Facebook login.")
                return
            }
        }
        val providerBuilder = OAuthProviderBuilder(providerId, instance)
        val auth = FirebaseAuth.getInstance()
        val store = auth.o.pendingResultStore
        val pendingTask: Task<*>?
        if (System.currentTimeMillis() - store.timestamp < 3600000L) {
            pendingTask = store.task
        } else {
            pendingTask = null
        }
        if (pendingTask != null) {
            pendingTask.addOnSuccessListener(ResultHandler(this, 1.toByte())).addOnFailureListener(ResultHandler(this, 2.toByte()))
            return
        }
        val bundle = providerBuilder.params as Bundle
        val source = TaskCompletionSource<Any>()
        val handler = auth.o.activityHandler
        val task: Task<Any>
        // Only one web sign-in can run at a time. While a receiver is registered, a new attempt
        // fails at once with a fixed status mapped by AuthExceptionMapper, and both paths report
        // through ResultHandler 7 and 9.
        if (!handler.receiverRegistered) {
            // The receiver completes source when the sign-in broadcast arrives, which completes
            // the task returned below.
            val receiver = AuthResultReceiver(handler, this, source, auth)
            handler.receiver = receiver
            ManagerProvider.getBroadcastManager(this).registerReceiver(
                receiver,
                IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT")
            )
            handler.receiverRegistered = true
            val applicationContext = applicationContext
            ArgChecks.checkNotNull(applicationContext)
            // commit() writes synchronously, so the app name is on disk before GenericIdpActivity
            // starts.
            val editor = applicationContext.getSharedPreferences(
                "com.google.firebase.auth.internal.ProcessDeathHelper",
                MODE_PRIVATE
            ).edit()
            val app = auth.a
            app.checkNotDeleted()
            editor.putString("firebaseAppName", app.name)
            editor.commit()
            // The explicit class and package keep this intent inside this app; the provider
            // options travel as extras from the builder's bundle.
            val intent = Intent("com.google.firebase.auth.internal.NONGMSCORE_SIGN_IN")
            intent.setClass(this, GenericIdpActivity::class.java)
            intent.setPackage(packageName)
            intent.putExtras(bundle)
            startActivity(intent)
            task = source.task
        } else {
            task = Tasks.forException(AuthExceptionMapper.fromStatus(Status(17057, null, null, null)))
        }
        task.addOnSuccessListener(ResultHandler(this, 7.toByte())).addOnFailureListener(ResultHandler(this, 9.toByte()))
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 1, 2 and 4 are handled, and only while a chooser callback is pending;
        // any other result leaves the callback untouched. A result that is not RESULT_OK counts as
        // a cancel.
        if ((requestCode == 1 || requestCode == 2 || requestCode == 4) && filePathCallback != null) {
            if (resultCode != RESULT_OK) {
                cancelFileChooser()
                return
            }
            val uri: Uri? = when (requestCode) {
                2 -> {
                    // The camera returns no data, so the URI is rebuilt from cameraImagePath with
                    // the same provider authority used in openCamera. A media scan broadcast is
                    // sent, and the path is remembered as lastCapturedPath.
                    if (!TextUtils.isEmpty(cameraImagePath)) {
                        val cameraUri = FileProvider.getUriForFile(
                            this,
                            "prod4187667739.app_kkkkhusdf4.com.fileProvider",
                            File(cameraImagePath)
                        )
                        sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", cameraUri))
                        lastCapturedPath = cameraImagePath
                        cameraUri
                    } else {
                        null
                    }
                }
                1, 4 -> {
                    // Even when several items come back, only the first URI is passed on. Example:
                    // a clip of three images gives the page just the first one.
                    val uris = if (data != null) getResultUris(data) else null
                    if (uris != null && uris.isNotEmpty()) uris[0] else null
                }
                else -> null
            }
            val callback = filePathCallback
            if (callback != null) {
                // A null URI is delivered as null, which the WebView treats the same as a cancel.
                callback.onReceiveValue(if (uri != null) arrayOf(uri) else null)
                filePathCallback = null
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than landscape, portrait or undefined alike, sets isLandscape to
        // false; resizeWebView reads it later.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true
            return
        }
        isLandscape = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userAgent = UserAgentHolder.userAgent
        // Intent handling runs before any view exists, so IntentHandler cannot rely on the WebView
        // or the layout.
        IntentHandler.handleIntent(this, intent)
        val assetNames = offlineAssets
        // The asset listing happens only while the shared set is empty; an IOException is printed
        // and the set stays empty, so the next onCreate tries again.
        if (CollectionChecks.isEmpty(assetNames)) {
            val assets = assets
            try {
                val list = assets.list("offline")
                if (list != null) {
                    Collections.addAll(assetNames, *list)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // A relaunch that only brought an existing task to the front finishes this copy. finish()
        // does not return from onCreate, so the setup below still runs.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
        }
        createTime = System.currentTimeMillis()
        activity = this
        // ADJUST_RESIZE shrinks the window for the keyboard, and the keyboard stays hidden when
        // the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setContentView(getLayoutId())
        // Posting to the decor view runs UiAction 0 after the content view is attached and laid
        // out.
        window.decorView.post(UiAction(this, 0.toByte()))
        val resources = resources
        var cachedFile: File? = null
        resources.getColor(R.color.colorbar, null)
        // Below API 35 only: on 35 and above neither the keyboard layout helper nor the status-bar
        // icon adjustment is applied.
        if (Build.VERSION.SDK_INT < 35) {
            // Resize the content view when the soft keyboard shows
            val layoutFix = KeyboardLayoutFix()
            layoutFix.enabled = true
            // Assumes the content root is a FrameLayout with one child; the global layout listener
            // adjusts that child when the visible height changes.
            val childAt = (findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
            layoutFix.contentView = childAt
            childAt.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(layoutFix, this))
            layoutFix.frameLayoutParams = childAt.layoutParams as FrameLayout.LayoutParams
            val window = window
            val decorView = window.decorView
            // Example: a white status bar has luminance 1.0, which is not below 0.5, so the
            // light-status-bar flag switches to dark icons; a luminance of 0.2 leaves them light.
            val statusBarColor = window.statusBarColor
            // Dark status bar icons on a light status bar
            if (!(ColorHelper.luminance(statusBarColor) < 0.5)) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = statusBarColor
            }
        }
        activityHelper = ActivityHelper(this)
        // The views are looked up only after setContentView, and the WebView is also published on
        // the application object.
        webView = findViewById(R.id.twv_test)
        webContainer = findViewById(getContainerId())
        loadingLayout = findViewById(R.id.loading)
        loadingImage = findViewById(R.id.loading_image)
        AppTestApp.instance.webView = webView
        if (showLoadingDialog()) {
            val loading = LoadingDialogController()
            loading.successAnimEnabled = true
            // Defaults: a 1000 ms delay and the success animation on. A static config may lower or
            // raise the delay only with a value of 0 or more (−1 keeps 1000), and it can only turn
            // the success animation off, never on.
            loading.delayMillis = 1000L
            loading.loadingShown = false
            loading.handler = UiHandler(loading, Looper.getMainLooper(), 2.toByte())
            val view = LayoutInflater.from(this).inflate(R.layout.loading_dialog_view, null)
            loading.dialogView = view.findViewById(R.id.dialog_view)
            loading.circularRing = view.findViewById(R.id.lv_circularring)
            loading.loadingText = view.findViewById(R.id.loading_text)
            loading.rightView = view.findViewById(R.id.rdv_right)
            loading.wrongView = view.findViewById(R.id.wv_wrong)
            loading.circleLoadView = view.findViewById(R.id.lcv_circleload)
            loading.views = ArrayList()
            loading.views.add(loading.circularRing)
            loading.views.add(loading.rightView)
            loading.views.add(loading.wrongView)
            loading.views.add(loading.circleLoadView)
            loading.rightView.setOnDrawFinishListener(loading)
            loading.wrongView.setOnDrawFinishListener(loading)
            val dialog = LoadingDialogWindow(loading, this)
            loading.dialog = dialog
            dialog.setCancelable(false)
            dialog.setContentView(loading.dialogView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            dialog.setOnDismissListener(LoadingDismissListener())
            // The dialog sits at the bottom of the window, raised 300 pixels.
            val attributes = dialog.window!!.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.y = 300
            dialog.window!!.attributes = attributes
            if (LoadingDialogController.config != null) {
                dialog.setCancelable(false)
                loading.wrongView.setRepeatTime(0)
                loading.rightView.setRepeatTime(0)
                val config = LoadingDialogController.config
                val delay = config.delayMillis
                if (delay >= 0L) {
                    loading.delayMillis = delay
                }
                if (!config.successAnimEnabled) {
                    loading.successAnimEnabled = false
                }
                loading.loadingText.visibility = View.VISIBLE
                loading.loadingText.text = "\u52a0\u8f7d\u4e2d..."
                loading.successText = "\u52a0\u8f7d\u6210\u529f"
                loading.loadingShown = false
            }
            loadingDialog = loading
            // The mloading_dialog string replaces any text set above; without it the text view is
            // hidden.
            val text = getResources().getText(R.string.mloading_dialog) as String?
            val textView: View = loading.loadingText
            if (text != null) {
                textView.visibility = View.VISIBLE
                loading.loadingText.text = text
            } else {
                textView.visibility = View.GONE
            }
            loading.loadingShown = true
            loading.show()
        }
        // The splash image is loaded only from the image loader's on-disk cache. The key plus ".0"
        // or ".1" is looked up in image_manager_disk_cache. Nothing is fetched from the network
        // here, and any error leaves cachedFile null so no image is set.
        if (CommonUtils.isNotEmpty(AppTestApp.instance.getSplashImageUrl()) && loadingImage != null) {
            val url = AppTestApp.instance.getSplashImageUrl()
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                // Look for the splash image in the image loader's disk cache
                try {
                    val cacheFolder = File(cacheDir, "image_manager_disk_cache")
                    if (cacheFolder.exists()) {
                        val key = KeyGenerator(7.toByte()).getSafeKey(UrlKey(url))
                        val firstFile = File(cacheFolder, key + ".0")
                        if (firstFile.exists()) {
                            cachedFile = firstFile
                        } else {
                            val secondFile = File(cacheFolder, key + ".1")
                            if (secondFile.exists()) {
                                cachedFile = secondFile
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                if (cachedFile != null && cachedFile.exists()) {
                    AppLog.info("Splash load from DISK cache: " + cachedFile.absolutePath)
                    val requestManager = Glide.get(this).e.getForActivity(this)
                    val request = (ImageRequestBuilder(
                        requestManager.glide,
                        requestManager,
                        Drawable::class.java,
                        requestManager.context
                    ).load(cachedFile).withDefaults() as ImageRequestBuilder).withCacheOptions() as ImageRequestBuilder
                    val transition = DrawableTransition()
                    transition.factory = CallbackAdapter(12.toByte(), false)
                    val requestBuilder = request.transition(transition).withDisplayOptions() as ImageRequestBuilder
                    val image = loadingImage!!
                    ThreadUtils.assertMainThread()
                    NullChecks.checkNotNull(image)
                    val options: BaseOptions
                    // Mirrors an into(ImageView) call: unless BaseOptions.isSet finds the tested
                    // bit already in fields, the ImageView's scale type picks an optional
                    // transform on a clone. CENTER_CROP crops, and the FIT and CENTER_INSIDE types
                    // scale only; other scale types keep the builder as it is.
                    if (!BaseOptions.isSet(requestBuilder.fields, 2048) && requestBuilder.transformationAllowed && image.scaleType != null) {
                        when (image.scaleType) {
                            ImageView.ScaleType.CENTER_CROP -> {
                                options = requestBuilder.clone().optionalTransform(DownsampleMode.CENTER_OUTSIDE, CenterCropTransform())
                            }
                            ImageView.ScaleType.CENTER_INSIDE -> {
                                options = requestBuilder.clone().optionalTransform(DownsampleMode.CENTER_INSIDE, CenterInsideTransform())
                                options.scaleOnly = true
                            }
                            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_END -> {
                                options = requestBuilder.clone().optionalTransform(DownsampleMode.FIT_CENTER, FitCenterTransform())
                                options.scaleOnly = true
                            }
                            ImageView.ScaleType.FIT_XY -> {
                                options = requestBuilder.clone().optionalTransform(DownsampleMode.CENTER_INSIDE, CenterInsideTransform())
                                options.scaleOnly = true
                            }
                            else -> {
                                options = requestBuilder
                            }
                        }
                    } else {
                        options = requestBuilder
                    }
                    val glideContext = requestBuilder.glideContext
                    val transcodeClass = requestBuilder.transcodeClass
                    val targetFactory = glideContext.targetFactory
                    val target: ImageViewTarget
                    // The builder was created for Drawable, so the Bitmap test fails, the Drawable
                    // check passes and target variant 1 is used; a class that is neither goes to
                    // ErrorMessages.throwUnhandledClass.
                    if (Bitmap::class.java == transcodeClass) {
                        target = ImageViewTarget(image, 0.toByte())
                    } else {
                        if (!Drawable::class.java.isAssignableFrom(transcodeClass)) {
                            ErrorMessages.throwUnhandledClass(transcodeClass, ", try .as*(Class).transcode(ResourceTranscoder)", "Unhandled class: ")
                            return
                        }
                        target = ImageViewTarget(image, 1.toByte())
                    }
                    requestBuilder.into(target, options)
                }
            } else {
                // A splash URL that does not start with http falls back to the bundled icon_bg
                // drawable.
                loadingImage!!.setImageResource(R.drawable.icon_bg)
            }
        }
        val handler = UiHandler(1.toByte())
        handler.owner = this
        uiHandler = handler
        // Runs on every creation; initFacebookLogin itself returns early when this instance is
        // already registered.
        initFacebookLogin()
        credentialManager = ServiceFactory(4.toByte())
        val string = getString(R.string.google_web_client_id)
        // The Google option and the three result launchers are set up only when the client id is
        // not empty; an empty id goes to ErrorUtils.throwIllegalArgument instead.
        if (string.length > 0) {
            googleIdOption = GoogleIdOption(string)
            lineLoginLauncher = registerForActivityResult(PickContract(2.toByte()), ResultHandler(this, 4.toByte()))
            setScreenSleepOrAwake()
            pushPermissionLauncher = registerForActivityResult(PickContract(2.toByte()), ResultHandler(this, 5.toByte()))
            fileChooserLauncher = registerForActivityResult(PickContract(2.toByte()), ResultHandler(this, 3.toByte()))
            return
        }
        ErrorUtils.throwIllegalArgument("serverClientId should not be empty")
    }

    override fun onDestroy() {
        // Ending the chooser and denying any waiting page permission first means the page receives
        // an answer before the WebView is destroyed.
        cancelFileChooser()
        val request = pendingPermissionRequest
        if (request != null) {
            request.deny()
            pendingPermissionRequest = null
        }
        if (callbackManager != null) {
            callbackManager = null
        }
        if (loadingImage != null) {
            val applicationContext = applicationContext
            NullChecks.requireNotNull(
                applicationContext,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
            )
            // Clears any splash request tied to the ImageView and drops the drawable, so the image
            // loader stops holding the view.
            val requestManager = Glide.get(applicationContext).e.getForContext(applicationContext)
            val image = loadingImage
            requestManager.clear(ClearTarget(image))
            loadingImage!!.setImageDrawable(null)
            loadingImage = null
        }
        val view = webView
        if (view != null) {
            // The WebView is detached from its parent before destroy(), and JavaScript, history
            // and child views are cleared first.
            val parent = view.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(view)
            }
            view.settings.javaScriptEnabled = false
            view.clearHistory()
            view.clearView()
            view.removeAllViews()
            view.destroy()
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        uiHandler = null
        super.onDestroy()
        val pool = executor
        // Shut down after super.onDestroy; shutdown lets queued saves finish, and those tasks
        // still post their results to this activity's UI thread.
        if (!pool.isShutdown) {
            pool.shutdown()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (!CommonUtils.isEmpty(webView!!.url)) {
            webView!!.url
        }
        // Back is handled in priority order: close an open file chooser, then step back in the
        // page history, then fall through to the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && filePathCallback != null) {
            cancelFileChooser()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webView!!.canGoBack()) {
            webView!!.goBack()
            return true
        }
        if (isFinishing) {
            return super.onKeyDown(keyCode, event)
        }
        // Volume keys do not open the exit dialog
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) {
            val builder = DialogBuilder(this)
            val dialogParams = builder.params
            dialogParams.title = resources.getString(R.string.alertDialog1)
            dialogParams.message = resources.getString(R.string.alertDialog2)
            val cancelText = resources.getString(R.string.alertDialog3)
            val neutralListener = SimpleClickListener(0.toByte())
            dialogParams.neutralText = cancelText
            dialogParams.neutralListener = neutralListener
            val exitText = resources.getString(R.string.alertDialog4)
            val positiveListener = DialogButtonHandler(this, 3.toByte())
            dialogParams.positiveText = exitText
            dialogParams.positiveListener = positiveListener
            exitDialog = builder.create()
            exitDialog!!.setCancelable(false)
            exitDialog!!.show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see the new intent, as IntentHandler did in
        // onCreate.
        setIntent(intent)
        IntentHandler.handleIntent(this, intent)
    }

    final override fun onPause() {
        super.onPause()
        val view = webView
        if (view != null) {
            view.onPause()
            // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
            // process, not only this one; onResume undoes it.
            view.pauseTimers()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array means the request was interrupted. The camera chooser is
        // cancelled, or the page request is denied; other codes such as 1001 get no handling.
        if (grantResults.isEmpty()) {
            if (requestCode == 3) {
                cancelFileChooser()
                return
            }
            if (requestCode == 5) {
                val request = pendingPermissionRequest
                if (request != null) {
                    request.deny()
                    pendingPermissionRequest = null
                    return
                }
            }
        } else {
            if (requestCode == 3) {
                // Only the first result is checked, because this request asks for the camera
                // alone.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                    return
                }
                // On denial the chooser is cancelled first, and then a dialog offers the app's
                // settings page through PermissionSettingsListener.
                cancelFileChooser()
                val builder = DialogBuilder(this)
                val dialogParams = builder.params
                dialogParams.title = resources.getString(R.string.PERMISSION1)
                dialogParams.message = resources.getString(R.string.PERMISSION2)
                dialogParams.negativeText = resources.getString(R.string.PERMISSION3)
                dialogParams.negativeListener = null
                val settingsText = resources.getString(R.string.PERMISSION4)
                val settingsListener = PermissionSettingsListener(this)
                dialogParams.positiveText = settingsText
                dialogParams.positiveListener = settingsListener
                builder.create().show()
                return
            }
            if (requestCode == 5) {
                val request = pendingPermissionRequest
                // Cleared before inspecting the results, so the request is answered at most once.
                // Example: grantResults [0, -1] contains a denial, so the whole request is denied.
                pendingPermissionRequest = null
                if (request != null) {
                    for (result in grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            request.deny()
                            return
                        }
                    }
                    try {
                        // Grants every resource the page originally asked for; a failure while
                        // granting is logged and turned into a deny.
                        request.grant(request.resources)
                        return
                    } catch (e: Exception) {
                        AppLog.error("WebView permission grant failed after approval", e)
                        request.deny()
                        return
                    }
                }
            }
        }
    }

    final override fun onResume() {
        super.onResume()
        val view = webView
        if (view != null) {
            // Counterpart of onPause; resumeTimers restarts the process-wide WebView timers.
            view.onResume()
            view.resumeTimers()
        }
    }

    fun setupWebView() {
        val view = webView!!
        // The interfaces are added before loadUrl below, because the page only sees objects
        // registered before it loads.
        view.addJavascriptInterface(JsBridge(this), "JSInterface")
        view.addJavascriptInterface(AndroidBridge(activity), "Android")
        view.addJavascriptInterface(LaunchOpenBridge(this), "LaunchOpen")
        view.addJavascriptInterface(LaunchCloseBridge(this), "LaunchClose")
        view.addJavascriptInterface(ColorBridge(this), "Color")
        view.addJavascriptInterface(LogOpenBridge(this), "LogOpen")
        view.addJavascriptInterface(LogCloseBridge(this), "LogClose")
        view.addJavascriptInterface(LogTestBridge(this), "LogTest")
        view.setDownloadListener(DownloadHandler(this))
        // Replace the "Android" bridge when a Google client id has been configured
        if (!getString(R.string.google_web_client_id).startsWith("\${")) {
            // Using the same name replaces the object registered as Android above, so the page
            // then reaches GoogleLoginBridge under that name.
            view.addJavascriptInterface(GoogleLoginBridge(this, activity), "Android")
        }
        view.setOnLongClickListener(LongClickHandler(this))
        // Remote debugging of the page is turned on only when the app is built debuggable.
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // The subclass's interceptRequests answer is handed to the client, which decides how page
        // requests are handled.
        view.webViewClient = AppWebViewClient(this, interceptRequests())
        view.webChromeClient = AppWebChromeClient(this)
        view.removeJavascriptInterface("searchBoxJavaBridge_")
        view.settings.userAgentString = UserAgentHolder.userAgent
        webSettings = view.settings
        val settings = webSettings!!
        settings.setJavaScriptEnabled(true)
        if (supportZoom()) {
            settings.setSupportZoom(true)
            settings.setBuiltInZoomControls(true)
        }
        settings.setDisplayZoomControls(false)
        settings.setTextZoom(100)
        // While this stays true, images from the network are not loaded by the page.
        settings.setBlockNetworkImage(true)
        settings.setAllowContentAccess(true)
        settings.setAllowFileAccess(true)
        settings.setDatabaseEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setSavePassword(false)
        settings.setSaveFormData(false)
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setSupportMultipleWindows(true)
        settings.setMediaPlaybackRequiresUserGesture(false)
        settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        settings.setMinimumFontSize(1)
        settings.setMinimumLogicalFontSize(1)
        // Mixed content is never allowed, so an HTTPS page cannot load HTTP resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        view.loadUrl(homeUrl)
        // The same URL and user agent also go to the cache interceptor, after the WebView has
        // started its own load.
        WebViewCacheInterceptorInst.getInstance().loadUrl(homeUrl, view.settings.userAgentString)
    }

    open fun requestPushPermission(delayMillis: Long, openSettings: Boolean) {
        // Runs only on API 33 and above, where notification permission is granted at runtime; on
        // older versions nothing happens. The DelayedTask runs on the main thread after
        // delayMillis.
        if (Build.VERSION.SDK_INT >= 33) {
            Handler(Looper.getMainLooper()).postDelayed(DelayedTask(this, openSettings, 9.toByte()), delayMillis)
        }
    }

    open fun savePictureBase64Action(data: String?) {
        // Same pattern as downloadTextFileAction, using BackgroundTask variant 1 on the shared
        // executor.
        val task = BackgroundTask(this, data, 1.toByte())
        executor.execute(task)
    }

    open fun setScreenSleepOrAwake() {
        // Applies the subclass's keepScreenOn choice to the window; any exception from the window
        // is ignored.
        try {
            if (keepScreenOn()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                return
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
        }
    }

    fun openFileChooser(params: WebChromeClient.FileChooserParams?) {
        val types = getAcceptMimeTypes(params)
        val sdk = Build.VERSION.SDK_INT
        val intent: Intent
        // API 28 and below uses GET_CONTENT; later versions use OPEN_DOCUMENT. OPENABLE limits
        // results to streams that can be opened.
        if (sdk <= 28) {
            intent = Intent("android.intent.action.GET_CONTENT")
            intent.addCategory("android.intent.category.OPENABLE")
        } else {
            intent = Intent("android.intent.action.OPEN_DOCUMENT")
            intent.addCategory("android.intent.category.OPENABLE")
        }
        // An empty type array is passed as null, so DEFAULT_MIME_TYPES applies.
        setIntentMimeTypes(intent, if (types.isEmpty()) null else types)
        // Multiple selection is allowed only when the page asked for MODE_OPEN_MULTIPLE.
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", params != null && params.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        AppLog.debug(
            "Launching compatible file chooser, Android={}, action={}, type={}", sdk, intent.action,
            intent.type
        )
        try {
            fileChooserLauncher!!.launch(intent)
            return
        } catch (e: ActivityNotFoundException) {
            AppLog.error("No compatible application found for file chooser", e)
            val args = arrayOfNulls<Any>(2)
            val fallbackIntent = Intent("android.intent.action.GET_CONTENT")
            fallbackIntent.addCategory("android.intent.category.OPENABLE")
            setIntentMimeTypes(fallbackIntent, types)
            fallbackIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            args[0] = fallbackIntent.action
            args[1] = fallbackIntent.type
            AppLog.debug("Launching fallback file chooser, action={}, type={}", *args)
            try {
                fileChooserLauncher!!.launch(fallbackIntent)
            } catch (e1: Exception) {
                AppLog.error("Fallback file chooser failed", e1)
                cancelFileChooser()
            }
        } catch (e: Exception) {
            AppLog.error("Launch compatible file chooser failed", e)
            cancelFileChooser()
        }
    }

    open fun uploadPicture() {
        // Three choices with handlers 0 (camera), 1 (album) and 2 (file); cancelling the dialog
        // runs DialogCancelHandler 1.
        val builder = DialogBuilder(this)
        val titleText = resources.getString(R.string.uploadPicture)
        val dialogParams = builder.params
        dialogParams.title = titleText
        dialogParams.cancelListener = DialogCancelHandler(this, 1.toByte())
        val cameraText = resources.getString(R.string.camera)
        val cameraListener = DialogButtonHandler(this, 0.toByte())
        dialogParams.positiveText = cameraText
        dialogParams.positiveListener = cameraListener
        val albumText = resources.getString(R.string.album)
        val albumListener = DialogButtonHandler(this, 1.toByte())
        dialogParams.negativeText = albumText
        dialogParams.negativeListener = albumListener
        val fileText = resources.getString(R.string.file)
        val fileListener = DialogButtonHandler(this, 2.toByte())
        dialogParams.neutralText = fileText
        dialogParams.neutralListener = fileListener
        val dialog = builder.create()
        // The show listener receives the dialog itself, so it can act on the dialog once it is on
        // screen.
        dialog.setOnShowListener(DialogShowListener(this, dialog))
        dialog.show()
    }

    open fun url2bitmap(url: String?) {
        // Does blocking network I/O on the calling thread, so it has to run off the main thread;
        // on the main thread the network call throws and the failure action runs.
        try {
            val connection = URL(url).openConnection()
            val contentLength = (connection as HttpURLConnection).contentLength
            connection.connect()
            connection.getInputStream().use { inputStream ->
                val bufferedStream = if (contentLength > 0) {
                    BufferedInputStream(inputStream, contentLength)
                } else {
                    BufferedInputStream(inputStream)
                }
                bufferedStream.use { stream ->
                    val bitmap = BitmapFactory.decodeStream(stream)
                    // Data that does not decode as a bitmap returns quietly; only exceptions reach
                    // UiAction 19 below.
                    if (bitmap != null) {
                        // API 29 and above save through MediaStore with a timestamp file name;
                        // older versions write the file directly.
                        if (Build.VERSION.SDK_INT >= 29) {
                            saveBitmapToMediaStore(bitmap, System.currentTimeMillis().toString() + ".jpg")
                        } else {
                            saveBitmapLegacy(bitmap)
                        }
                    }
                }
            }
            return
        } catch (e: Exception) {
        }
        runOnUiThread(UiAction(this, 19.toByte()))
    }

    /**
     * Hook for subclasses; the base version does nothing.
     */
    open fun onPageStateChanged(state: Boolean) {}

    /** Sizes the WebView to the screen, leaving room for the status bar or a notch. */
    fun resizeWebView() {
        // The system status_bar_height dimension is used when present, otherwise 0.
        val identifier = applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        var notch = 0
        val statusBarHeight = if (identifier > 0) applicationContext.resources.getDimensionPixelSize(identifier) else 0
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val widthPixels = metrics.widthPixels
        val heightPixels: Int
        if (isLandscape) {
            heightPixels = metrics.heightPixels
        } else {
            // On one manufacturer's devices, the notch flag is read from a system property through
            // reflection; any failure is printed and leaves notch at 0.
            if ("Xiaomi" == Build.MANUFACTURER) {
                try {
                    val systemProperties = classLoader.loadClass("android.os.SystemProperties")
                    notch = systemProperties.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                        .invoke(systemProperties, "ro.miui.notch", 0) as Int
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // When a vendor notch signal is present, or a cutout is reported from API 28, only 10
            // pixels are subtracted; otherwise the status bar height is. Example: a
            // 2400-pixel-high screen with an 80-pixel status bar gives 2320 without a cutout and
            // 2390 with one. Landscape uses the full height.
            if (notch != 1 && !packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                val decorView = window.decorView
                val displayCutout: DisplayCutout?
                if (decorView != null && Build.VERSION.SDK_INT >= 28 && decorView.rootWindowInsets != null) {
                    displayCutout = decorView.rootWindowInsets.displayCutout
                } else {
                    displayCutout = null
                }
                if (displayCutout == null) {
                    heightPixels = metrics.heightPixels - statusBarHeight
                } else {
                    heightPixels = metrics.heightPixels - 10
                }
            } else {
                heightPixels = metrics.heightPixels - 10
            }
        }
        val layoutParams = webView!!.layoutParams
        layoutParams.width = widthPixels
        layoutParams.height = heightPixels
        webView!!.layoutParams = layoutParams
    }

    /** Saves a bitmap to DCIM/Camera on devices before Android 10. */
    fun saveBitmapLegacy(bitmap: Bitmap) {
        // Same permission rule as saveBase64Image: below API 29 it requests code 1001 and returns
        // without saving.
        if (Build.VERSION.SDK_INT < 29 && CommonUtils.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.requestPermissions(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1001)
            return
        }
        val builder = StringBuilder().append(Environment.getExternalStorageDirectory())
        val separator = File.separator
        // Builds <external storage>/DCIM/Camera/ and creates it when needed; a failed mkdirs stops
        // the save with its own UI action.
        val dirPath = BuilderUtils.appendAll(builder.append(separator), Environment.DIRECTORY_DCIM, separator, "Camera", separator)
        val dir = File(dirPath)
        if (!dir.exists() && !dir.mkdirs()) {
            runOnUiThread(UiAction(this, 13.toByte()))
            return
        }
        val file = File(dirPath, System.currentTimeMillis().toString() + ".jpg")
        try {
            // Full-quality JPEG. On success the UI thread gets a TaskRunnable that carries the
            // saved file.
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
                runOnUiThread(TaskRunnable(this, file, 8.toByte()))
            }
            return
        } catch (e: Exception) {
            runOnUiThread(UiAction(this, 14.toByte()))
            return
        }
    }

    /** Saves a bitmap through MediaStore into Pictures/AppDownload. */
    fun saveBitmapToMediaStore(bitmap: Bitmap, fileName: String) {
        val values = ContentValues()
        values.put("_display_name", fileName)
        values.put("mime_type", "image/jpeg")
        // is_pending 1 hides the entry from other apps while it is written; it is set back to 0
        // only after compress succeeds. A failed compress leaves the entry pending.
        values.put("is_pending", 1)
        values.put("relative_path", Environment.DIRECTORY_PICTURES + "/AppDownload")
        val contentResolver = contentResolver
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri == null) {
            runOnUiThread(UiAction(this, 3.toByte()))
            return
        }
        try {
            contentResolver.openOutputStream(uri).use { stream ->
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream!!)) {
                    values.clear()
                    values.put("is_pending", 0)
                    contentResolver.update(uri, values, null, null)
                    runOnUiThread(UiAction(this, 4.toByte()))
                } else {
                    runOnUiThread(UiAction(this, 5.toByte()))
                }
            }
            return
        } catch (e: Exception) {
            runOnUiThread(UiAction(this, 6.toByte()))
            return
        }
    }

    /**
     * Read by setScreenSleepOrAwake to decide whether the window keeps the screen on.
     */
    abstract fun keepScreenOn(): Boolean

    /**
     * Passed to AppWebViewClient in setupWebView.
     */
    abstract fun interceptRequests(): Boolean

    /**
     * When true, onCreate builds and shows the loading dialog.
     */
    abstract fun showLoadingDialog(): Boolean

    /**
     * Layout given to setContentView in onCreate; it must contain twv_test, loading and
     * loading_image.
     */
    abstract fun getLayoutId(): Int

    /**
     * Id of the view stored as webContainer.
     */
    abstract fun getContainerId(): Int

    abstract fun useFullScreen(): Boolean

    abstract fun useImmersiveStatusBar(): Boolean

    abstract fun useOfflineCache(): Boolean

    /**
     * When true, setupWebView turns on zoom and the built-in zoom gestures; the on-screen zoom
     * controls always stay hidden.
     */
    abstract fun supportZoom(): Boolean
}
