/*
 * The key writes itself into a fresh SHA-256 digest, and each of the 32 bytes becomes two
 * lowercase hex digits, giving a fixed 64-character name.
 */
package unnamed

import java.security.MessageDigest

/** Makes file-name-safe disk-cache keys: the SHA-256 of the key, in hex. */
class KeyGenerator(kind: Byte) {

    fun getSafeKey(key: UrlKey): String {
        val digest = MessageDigest.getInstance("SHA-256")
        key.updateDiskCacheKey(digest)
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
