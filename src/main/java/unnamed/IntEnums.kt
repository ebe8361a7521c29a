/*
 * Element i holds i + 1, so count 3 yields [1, 2, 3] and count 0 an empty array.
 */
package unnamed

/** Ordinals of an int-backed enum: 1 to count. */
object IntEnums {
    @JvmStatic
    fun ordinals(count: Int): IntArray = IntArray(count) { it + 1 }
}
