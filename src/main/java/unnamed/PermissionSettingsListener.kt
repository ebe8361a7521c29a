/*
 * Dialog button handler that opens the system app-details settings screen for this app, addressed
 * by a URI built from scheme "package" and the activity's package name.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the app's settings page so a denied permission can be allowed there. */
class PermissionSettingsListener(private val activity: WebViewActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }
}
