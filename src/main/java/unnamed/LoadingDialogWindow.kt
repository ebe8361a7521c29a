/*
 * Clearing every pending handler message before dismissing means the delayed close cannot fire on
 * a dialog that is already gone.
 */
package unnamed

import android.app.Dialog
import android.content.Context

/** The window of the loading dialog; closing it drops the controller's pending close. */
class LoadingDialogWindow(private val controller: LoadingDialogController, context: Context) : Dialog(context) {

    override fun dismiss() {
        controller.handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }
}
