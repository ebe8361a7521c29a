/*
 * A Runnable whose work depends on kind. Kind 24 fetches the messaging token and completes the
 * given task source. Every other kind treats owner as the activity and value as a saved file, then
 * scans the file and shows a toast.
 */
package unnamed

import android.media.MediaScannerConnection
import android.widget.Toast
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File

/** Kind 8: a legacy-saved picture is scanned and reported; kind 24: fetches the FCM token into the task source. */
class TaskRunnable(private val owner: Any, private val value: Any, private val kind: Byte) : Runnable {

    override fun run() {
        if (kind.toInt() == 24) {
            @Suppress("UNCHECKED_CAST")
            val source = value as TaskCompletionSource<String>
            // Any exception from the token call is passed to the source, so the task always
            // completes, either with a result or with an error.
            try {
                source.setResult((owner as FirebaseMessaging).blockingGetToken())
            } catch (e: Exception) {
                source.setException(e)
            }
            return
        }
        // Every kind other than 24 reaches this point, so owner must be a WebViewActivity and
        // value a File, or the casts throw ClassCastException.
        val activity = owner as WebViewActivity
        // The absolute path goes to the media scanner with no MIME type and no callback, and the
        // toast is shown right away without waiting for the scan.
        MediaScannerConnection.scanFile(activity, arrayOf((value as File).absolutePath), null, null)
        Toast.makeText(activity, "Image saved", Toast.LENGTH_SHORT).show()
    }
}
