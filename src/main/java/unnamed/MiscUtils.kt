/*
 * Derives a request code from a fixed base plus the offset, so offset 3 yields 0xface + 3.
 */
package unnamed

object MiscUtils {
    /** Facebook request codes start at 0xface. */
    @JvmStatic
    fun toRequestCode(offset: Int): Int = 0xface + offset
}
