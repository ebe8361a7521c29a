/*
 * Feeds the URL's UTF-8 bytes into the given digest, so equal URLs give equal cache keys.
 */
package unnamed

import java.security.MessageDigest

/** The disk-cache key of an image URL. */
class UrlKey(private val url: String) {

    fun updateDiskCacheKey(digest: MessageDigest) {
        digest.update(url.toByteArray())
    }
}
