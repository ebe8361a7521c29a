/*
 * A Handler on the given looper whose work depends on kind. Kind 2 closes the dialog held in owner
 * on any message. Other kinds treat owner as the activity, hide or show its loading layout
 * according to msg.what, and tell the activity about the new state.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

/**
 * Kind 1 (owner: the activity): message 1 the page is shown (splash and loading dialog go), 2 the launch
 * screen shows again. Kind 2 (owner: the loading dialog): any message closes the dialog.
 */
class UiHandler(var owner: Any?, looper: Looper, private val kind: Byte) : Handler(looper) {

    /**
     * This constructor binds to the main looper with no owner, so owner must be set before the
     * first message arrives or the cast in handleMessage fails.
     */
    constructor(kind: Byte) : this(null, Looper.getMainLooper(), kind)

    override fun handleMessage(msg: Message) {
        if (kind.toInt() == 2) {
            (owner as LoadingDialogController).close()
            return
        }
        val activity = owner as WebViewActivity
        // Any what other than 1, not only 2, counts as not shown and makes the loading layout
        // visible again.
        val shown = msg.what == 1
        activity.loadingLayout?.visibility = if (shown) View.GONE else View.VISIBLE
        if (shown) {
            activity.loadingDialog?.loadSuccess()
        }
        activity.onPageStateChanged(shown)
    }
}
