package unnamed

import android.content.DialogInterface

/** Gives the upload dialog's three buttons equal width once it shows. */
class DialogShowListener(activity: WebViewActivity, private val dialog: AppAlertDialog) : DialogInterface.OnShowListener {

    override fun onShow(d: DialogInterface?) {
        for (which in intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)) {
            WebViewActivity.stretchButton(dialog.getButton(which))
        }
    }
}
