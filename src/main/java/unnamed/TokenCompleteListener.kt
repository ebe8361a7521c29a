/*
 * Reports a finished token task to the page through the activity's callback evaluation: the token
 * string on success, or a failure text otherwise.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Kind 1: answers the page's callback with the FCM token, or the failure. */
class TokenCompleteListener(
    private val activity: WebViewActivity,
    private val callback: String?,
    private val kind: Byte
) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            activity.evaluateCallback(task.result, callback)
        } else {
            // If the task failed without an exception, the safe call yields null and string
            // concatenation turns it into the text Failure: null.
            activity.evaluateCallback("Failure: " + task.exception?.message, callback)
        }
    }
}
