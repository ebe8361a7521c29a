/*
 * A function object taking the bitmap and target size, so it can be stored as an image transform.
 */
package unnamed

import android.graphics.Bitmap
import kotlin.math.roundToInt

/** Scales the image, keeping its shape, to fit inside width x height. */
class FitCenterTransform : (Bitmap, Int, Int) -> Bitmap {

    override fun invoke(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // The smaller ratio wins so both sides fit: 400x200 into 100x100 gives scale 0.25 and
        // 100x50; 50x50 into 100x100 gives 2 and 100x100.
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).roundToInt(), (bitmap.height * scale).roundToInt(), true)
    }
}
