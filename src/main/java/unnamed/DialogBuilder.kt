package unnamed

import android.content.Context
import android.content.DialogInterface

class DialogBuilder(private val context: Context) {

    val params = DialogParams()

    fun create(): AppAlertDialog {
        val dialog = AppAlertDialog(context)
        dialog.setTitle(params.title)
        dialog.setMessage(params.message)
        params.positiveText?.let { dialog.setButton(DialogInterface.BUTTON_POSITIVE, it, params.positiveListener) }
        params.negativeText?.let { dialog.setButton(DialogInterface.BUTTON_NEGATIVE, it, params.negativeListener) }
        params.neutralText?.let { dialog.setButton(DialogInterface.BUTTON_NEUTRAL, it, params.neutralListener) }
        dialog.setOnCancelListener(params.cancelListener)
        return dialog
    }
}
