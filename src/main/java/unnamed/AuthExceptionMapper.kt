/*
 * Turns a Status into a FirebaseAuthException with a fixed error code and message.
 */
package unnamed

import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuthException

object AuthExceptionMapper {
    /** The sign-in failure a status code stands for. */
    @JvmStatic
    fun fromStatus(status: Status): Exception = when (status.a) {
        17057 -> FirebaseAuthException(
            "ERROR_WEB_CONTEXT_ALREADY_PRESENTED", "A headful operation is already in progress. Please wait for that to finish."
        )
        // Any other code becomes an internal error that takes b as its message, or a default text
        // when b is null.
        17058 -> FirebaseAuthException("ERROR_WEB_CONTEXT_CANCELED", "The web operation was canceled by the user.")
        else -> FirebaseAuthException("ERROR_INTERNAL_ERROR", status.b ?: "An internal error has occurred.")
    }
}
