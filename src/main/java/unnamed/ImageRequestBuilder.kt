/*
 * load and transition return this for chaining, then into or preload acts. A URL model maps to a
 * disk-cache file named by the SHA-256 of the URL plus .0; preload downloads into that file, and
 * into decodes it, or a File model directly, with BitmapFactory, optionally downsampled and
 * transformed to the view's size. into returns quietly when there is no file yet or decoding
 * fails.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/** One image load: a file (or a URL kept in the disk cache) decoded into an ImageView, or a URL preloaded. */
class ImageRequestBuilder(
    glide: Glide,
    requestManager: Glide.RequestManager,
    val transcodeClass: Class<*>,
    context: Context
) : BaseOptions() {

    val glideContext = glide

    private var model: Any? = null

    private var transition: DrawableTransition? = null

    fun load(model: Any?): ImageRequestBuilder {
        this.model = model
        return this
    }

    fun transition(transition: DrawableTransition): ImageRequestBuilder {
        this.transition = transition
        return this
    }

    /** Decodes the image, shaped by [options] to the view's size, and shows it in [target]. */
    fun into(target: ImageViewTarget, options: BaseOptions) {
        // A File model is used as is; otherwise the cached download is used only if it already
        // exists, and with neither the view is left untouched.
        val path = ((model as? File) ?: cacheFile().takeIf { it.exists() })?.path ?: return
        val width = target.view.width
        val height = target.view.height
        val decode = BitmapFactory.Options()
        // Downsampling needs a laid-out view; before layout width and height are 0 and the full
        // image is decoded.
        if (isSet(options.fields, DOWNSAMPLE) && width > 0 && height > 0) {
            // This first pass fills just outWidth and outHeight without allocating pixels.
            decode.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, decode)
            decode.inJustDecodeBounds = false
            decode.inSampleSize = (options.downsampleMode ?: DownsampleMode.CENTER_INSIDE)
                .sampleSize(decode.outWidth, decode.outHeight, width, height)
        }
        // A null decode, from a missing or unreadable file, returns with the view untouched.
        var bitmap = BitmapFactory.decodeFile(path, decode) ?: return
        val transform = options.transform
        // The transform gets the view's size, so it is skipped for an unmeasured view.
        if (transform != null && width > 0 && height > 0) {
            bitmap = transform(bitmap, width, height)
        }
        target.onResourceReady(bitmap)
        // Any transition with a factory gets the same fade from transparent to opaque.
        if (transition?.factory != null) {
            target.view.alpha = 0f
            target.view.animate().alpha(1f)
        }
    }

    /** Downloads the URL into the disk cache, where a later load finds it; needs withCacheOptions(). */
    fun preload() {
        val file = cacheFile()
        // The DISK_CACHE flag gates the download, and an existing file is reused, so each URL is
        // fetched at most once.
        if (!isSet(fields, DISK_CACHE) || file.exists()) {
            return
        }
        file.parentFile?.mkdirs()
        // Writing to a .tmp file and renaming afterwards means into never finds a half-written
        // cache file under the real name.
        val part = File(file.path + ".tmp")
        // A blocking read on the caller's thread; network or file failures throw out of preload.
        URL(model.toString()).openStream().use { input -> FileOutputStream(part).use { input.copyTo(it) } }
        part.renameTo(file)
    }

    /**
     * One key rule serves preload and into, so both agree on the path.
     */
    private fun cacheFile() = File(glideContext.diskCacheDir, KeyGenerator(7).getSafeKey(UrlKey(model.toString())) + ".0")
}
