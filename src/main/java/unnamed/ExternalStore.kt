/*
 * Resolves the directory once at construction, so dir never changes later; any variant other than
 * 0 takes the storage root.
 */
package unnamed

import android.content.Context
import android.os.Environment
import java.io.File

/** A store on external storage: variant 0 in the app's own directory (API 29+), 1 at the storage root. */
class ExternalStore(context: Context, variant: Byte) {
    @Suppress("DEPRECATION")
    val dir: File? = if (variant.toInt() == 0) context.getExternalFilesDir(null) else Environment.getExternalStorageDirectory()
}
