/*
 * Kind decides only how the bitmap is handed to the view; the Drawable form is built with the
 * view's resources so density scaling applies.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

/** Shows a loaded image in an ImageView, as a Bitmap (kind 0) or as a Drawable (kind 1). */
class ImageViewTarget(val view: ImageView, private val kind: Byte) {

    fun onResourceReady(bitmap: Bitmap) {
        if (kind.toInt() == 0) {
            view.setImageBitmap(bitmap)
        } else {
            view.setImageDrawable(BitmapDrawable(view.resources, bitmap))
        }
    }
}
