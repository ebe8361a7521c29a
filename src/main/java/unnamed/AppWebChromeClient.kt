/*
 * Routes web view requests into WebViewActivity. The file chooser callback and the permission
 * request are parked on the activity until its pickers or permission results resolve them.
 */
package unnamed

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/** File choosers go through the app's dialogs; camera and microphone requests through runtime permissions (code 5). */
class AppWebChromeClient(private val activity: WebViewActivity) : WebChromeClient() {

    override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>?>?, params: FileChooserParams?): Boolean {
        // Any earlier chooser is cancelled before its callback is replaced. Returning true tells
        // the web view that the callback will be answered.
        activity.cancelFileChooser()
        activity.filePathCallback = callback
        if (WebViewActivity.acceptsImages(params)) {
            activity.fileChooserParams = params
            activity.uploadPicture()
        } else {
            activity.showFileChooserDialog(params)
        }
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        val missing = ArrayList<String>()
        for (resource in request.resources) {
            // Only camera and microphone map to runtime permissions. Other resources are skipped,
            // and when nothing is missing they are granted along with the rest.
            val permission = when (resource) {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> "android.permission.CAMERA"
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> "android.permission.RECORD_AUDIO"
                else -> continue
            }
            if (CommonUtils.checkSelfPermission(activity, permission) != 0) {
                missing.add(permission)
            }
        }
        if (missing.isEmpty()) {
            request.grant(request.resources)
            return
        }
        // A request that is still waiting is denied first, so only the latest one stays pending
        // for the code-5 result.
        activity.pendingPermissionRequest?.deny()
        activity.pendingPermissionRequest = request
        CommonUtils.requestPermissions(activity, missing.toTypedArray(), 5)
    }
}
