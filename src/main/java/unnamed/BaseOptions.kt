/*
 * Builder methods set bits in fields and return the same object for chaining. clone is shallow, so
 * a copy shares the transform function.
 */
package unnamed

import android.graphics.Bitmap

/** Options of an image load: flags, the transform chosen for the view's scale type, how to downsample. */
open class BaseOptions : Cloneable {
    var fields = 0
    var transformationAllowed = true
    var scaleOnly = false
    var downsampleMode: DownsampleMode? = null
    var transform: ((Bitmap, Int, Int) -> Bitmap)? = null

    /** Back to the defaults: no flags, no transform. */
    fun withDefaults(): BaseOptions {
        // transformationAllowed, scaleOnly and downsampleMode keep their values.
        fields = 0
        transform = null
        return this
    }

    /** Keeps the source in the disk cache. */
    fun withCacheOptions(): BaseOptions = set(DISK_CACHE)

    /** Decodes no larger than the view needs. */
    fun withDisplayOptions(): BaseOptions = set(DOWNSAMPLE)

    fun optionalTransform(mode: DownsampleMode, transform: (Bitmap, Int, Int) -> Bitmap): BaseOptions {
        downsampleMode = mode
        this.transform = transform
        return set(TRANSFORMATION)
    }

    public override fun clone(): BaseOptions = super.clone() as BaseOptions

    private fun set(flag: Int): BaseOptions {
        fields = fields or flag
        return this
    }

    companion object {
        const val DISK_CACHE = 4
        const val DOWNSAMPLE = 8
        const val TRANSFORMATION = 2048

        /**
         * Infix and binds before !=, so this tests one bit: with fields 12 (DISK_CACHE |
         * DOWNSAMPLE), flag 8 gives true and flag 2048 gives false.
         */
        fun isSet(fields: Int, flag: Int): Boolean = fields and flag != 0
    }
}
