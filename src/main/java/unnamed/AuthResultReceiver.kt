/*
 * Registered for the result of a web sign-in. It completes source with an error or with the
 * outcome of signing in with the returned token, then resets the handler's receiver fields.
 */
package unnamed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth

/** Ends a web sign-in: a status fails it, an ID token signs in with it; then the receiver unregisters. */
class AuthResultReceiver(
    private val handler: FirebaseAuth.ActivityHandler,
    private val activity: Activity,
    private val source: TaskCompletionSource<Any>,
    private val auth: FirebaseAuth
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.hasExtra("com.google.firebase.auth.internal.STATUS")) {
            // hasExtra was checked just above, so the default applies only when the extra is not
            // an int. fromStatus then picks the exception.
            val status = Status(intent.getIntExtra("com.google.firebase.auth.internal.STATUS", 17062), null, null, null)
            source.setException(AuthExceptionMapper.fromStatus(status))
        } else {
            // The provider id or the token is null when its extra is absent.
            val credential = AuthCredential(
                intent.getStringExtra("com.google.firebase.auth.KEY_PROVIDER_ID"),
                intent.getStringExtra("com.google.firebase.auth.internal.ID_TOKEN")
            )
            // Sign-in runs asynchronously, so source completes later from these listeners, after
            // the receiver has already unregistered.
            auth.signInWithCredential(credential)
                .addOnSuccessListener { source.setResult(it) }
                .addOnFailureListener { source.setException(it) }
        }
        // Clearing the handler's fields lets a new receiver be registered for the next sign-in.
        ManagerProvider.getBroadcastManager(activity).unregisterReceiver(this)
        handler.receiver = null
        handler.receiverRegistered = false
    }
}
