package unnamed

import android.content.DialogInterface

/** A cancelled chooser (kind 0) or upload (kind 1) dialog gives the page no file. */
class DialogCancelHandler(private val activity: WebViewActivity, kind: Byte) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        activity.cancelFileChooser()
    }
}
