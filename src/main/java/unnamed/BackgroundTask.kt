/*
 * Runs off the UI thread. Text saving inserts a Downloads entry through MediaStore, which needs
 * API 29, writes the bytes, and posts the outcome back to the UI thread.
 */
package unnamed

import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore

/** Work for the executor: 0 saves text from the page as a file in Downloads, 1 saves a base64 picture. */
class BackgroundTask(private val activity: WebViewActivity, private val data: String?, private val kind: Byte) : Runnable {

    override fun run() {
        // Any kind other than 1 is treated as text, and null data becomes an empty string.
        if (kind.toInt() == 1) {
            activity.saveBase64Image(data ?: "")
            return
        }
        val values = ContentValues()
        values.put("_display_name", "text_" + System.currentTimeMillis() + ".txt")
        values.put("mime_type", "text/plain")
        values.put("relative_path", Environment.DIRECTORY_DOWNLOADS + "/AppDownload")
        val saved = try {
            val resolver = activity.contentResolver
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            val stream = if (uri != null) resolver.openOutputStream(uri) else null
            stream?.use { it.write((data ?: "").toByteArray()) }
            // The save counts only when a stream was opened and written. A null uri, a null stream
            // or any exception gives false and UiAction code 2.
            stream != null
        } catch (e: Exception) {
            false
        }
        activity.runOnUiThread(UiAction(activity, if (saved) 1 else 2))
    }
}
