package unnamed

import android.content.Context
import android.util.Base64
import java.security.SecureRandom

/** Kind 7: makes the salt of the LINE token cipher once, off the main thread. */
class ContextRunnable(private val context: Context, private val kind: Byte) : Runnable {
    override fun run() {
        val prefs = context.getSharedPreferences("com.linecorp.linesdk.sharedpreference.encryptionsalt", Context.MODE_PRIVATE)
        if (!prefs.contains("salt")) {
            val salt = ByteArray(16)
            SecureRandom().nextBytes(salt)
            prefs.edit().putString("salt", Base64.encodeToString(salt, Base64.NO_WRAP)).apply()
        }
    }
}
