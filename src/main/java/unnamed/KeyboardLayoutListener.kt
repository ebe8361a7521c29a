/*
 * Runs the resize on every global layout pass, except while the activity is finishing.
 */
package unnamed

import android.view.ViewTreeObserver

class KeyboardLayoutListener(private val fix: KeyboardLayoutFix, private val activity: WebViewActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (!activity.isFinishing) {
            fix.resize()
        }
    }
}
