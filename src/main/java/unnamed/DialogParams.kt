package unnamed

import android.content.DialogInterface

/** What a DialogBuilder puts into the dialog it creates. */
class DialogParams {
    var title: CharSequence? = null
    var message: CharSequence? = null
    var positiveText: CharSequence? = null
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeText: CharSequence? = null
    var negativeListener: DialogInterface.OnClickListener? = null
    var neutralText: CharSequence? = null
    var neutralListener: DialogInterface.OnClickListener? = null
    var cancelListener: DialogInterface.OnCancelListener? = null
}
