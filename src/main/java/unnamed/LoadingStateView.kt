/*
 * startDraw makes the view visible and calls the listener once after a delay of 500 ms times
 * repeatTime + 1.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The loading dialog's success/failure mark: shows for one beat per repeat, then tells its listener. */
class LoadingStateView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * A fun interface, so a lambda can implement it.
     */
    fun interface OnDrawFinishListener {
        fun onDrawFinish()
    }

    private var listener: OnDrawFinishListener? = null

    private var repeatTime = 1

    fun setOnDrawFinishListener(listener: OnDrawFinishListener?) {
        this.listener = listener
    }

    fun setRepeatTime(times: Int) {
        repeatTime = times
    }

    fun startDraw() {
        visibility = VISIBLE
        // With the default repeatTime 1 the listener fires after 1000 ms; repeatTime 2 gives 1500
        // ms; a null listener lets the delay pass with no call.
        postDelayed({ listener?.onDrawFinish() }, 500L * (repeatTime + 1))
    }
}
