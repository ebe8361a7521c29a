/*
 * Sends a launch to the platform request API that kind selects, passing the launcher's request
 * code so the answer can be matched later.
 */
package unnamed

import android.app.Activity
import android.content.Intent

/** What a ResultLauncher asks for: kind 1 one permission (input: its name), kind 2 an activity result (input: the Intent). */
class PickContract(private val kind: Byte) {

    fun launch(activity: Activity, input: Any, requestCode: Int) {
        // Any kind other than 1 takes the activity-result branch, so unknown kinds also need an
        // Intent input or the cast fails.
        if (kind.toInt() == 1) {
            activity.requestPermissions(arrayOf(input as String), requestCode)
        } else {
            activity.startActivityForResult(input as Intent, requestCode)
        }
    }
}
