/*
 * Dismisses the dialog for any button index; a null dialog is skipped by the safe call.
 */
package unnamed

import android.content.DialogInterface

/** A button that just closes its dialog. */
class SimpleClickListener(kind: Byte) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
