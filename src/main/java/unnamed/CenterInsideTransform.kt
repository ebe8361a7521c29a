package unnamed

import android.graphics.Bitmap

/** Like FitCenterTransform, but never enlarges an image that already fits. */
class CenterInsideTransform : (Bitmap, Int, Int) -> Bitmap {

    override fun invoke(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        if (bitmap.width <= width && bitmap.height <= height) bitmap else FitCenterTransform()(bitmap, width, height)
}
