package unnamed

import java.security.MessageDigest

/** Adds an option's key and value to a cache-key digest. */
interface CacheKeyUpdater {
    fun update(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest)
}
