package unnamed

import android.app.Activity
import android.content.Context

object CommonUtils {
    fun checkSelfPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }

    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)
}
