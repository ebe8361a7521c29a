/*
 * Shifts every position by a fixed offset before delegating, e.g. offset 100 turns read(5, 4) into
 * source.read(105, 4).
 */
package unnamed

/** Reads from another source at the position shifted by offset. */
class OffsetSource(private val offset: Long, private val source: DataSource) : RelativeSource {
    override fun read(position: Long, size: Int): ByteArray = source.read(position + offset, size)
}
