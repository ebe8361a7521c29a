/*
 * A Runnable that does one of three things by kind: it changes the activity's window options,
 * starts a login, or shows a short toast about a save. Kinds 0 and 20 return from inside the when,
 * so only the remaining kinds reach the toast.
 */
package unnamed

import android.widget.Toast
import com.facebook.login.LoginManager

/** Work for the main thread: 0 applies the window options, 20 starts Facebook login, the rest tell how a save went. */
class UiAction(private val activity: WebViewActivity, private val kind: Byte) : Runnable {

    override fun run() {
        val text = when (kind.toInt()) {
            0 -> {
                if (activity.useFullScreen()) {
                    activity.window.addFlags(1024)
                }
                if (activity.useImmersiveStatusBar()) {
                    // The layout flags and a status bar colour of 0, which is fully transparent,
                    // are applied only when immersive mode is chosen.
                    activity.window.decorView.systemUiVisibility = 1280
                    activity.window.statusBarColor = 0
                }
                return
            }
            20 -> {
                // Starts the login from this activity and asks only for the public_profile
                // permission.
                LoginManager.getInstance().logIn(activity, listOf("public_profile"))
                return
            }
            1 -> "File saved"
            2 -> "File save failed"
            // Kinds 4, 8 and 9 share one success text; any kind not listed here, such as 3, gets
            // the generic failure text.
            4, 8, 9 -> "Image saved"
            19 -> "Image download failed"
            else -> "Image save failed"
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }
}
