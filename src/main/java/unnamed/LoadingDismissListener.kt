/*
 * Clears the static config on every dismiss, so the next dialog starts from defaults.
 */
package unnamed

import android.content.DialogInterface

/** Options set for one loading dialog end with it. */
class LoadingDismissListener : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        LoadingDialogController.config = null
    }
}
