/*
 * The length is a Long, so sizes past 2 GB fit.
 */
package unnamed

/** Something with a length in bytes. */
interface LengthProvider {
    fun length(): Long
}
