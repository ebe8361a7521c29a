/*
 * resize compares the window's visible height with the root view's height and, when more than a
 * quarter is hidden, sets the content's layout height to the visible height; otherwise -1,
 * MATCH_PARENT.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/** Shrinks the content view to the visible area while the soft keyboard covers part of the window. */
class KeyboardLayoutFix {
    var enabled = false
    var contentView: View? = null
    var frameLayoutParams: FrameLayout.LayoutParams? = null
    private var usableHeight = 0

    fun resize() {
        val view = contentView ?: return
        val params = frameLayoutParams ?: return
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val height = rect.bottom - rect.top
        // Skipping an unchanged height stops requestLayout from retriggering itself on every
        // layout pass.
        if (!enabled || height == usableHeight || height <= 0) {
            return
        }
        val total = view.rootView.height
        // Root 2000 tall, visible 1200: 800 > 500, so height 1200; visible 1900: 100 < 500, so
        // MATCH_PARENT.
        params.height = if (total - height > total / 4) height else -1
        view.requestLayout()
        usableHeight = height
    }
}
