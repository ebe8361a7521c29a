package unnamed

/** Bytes read by position. */
interface DataSource {
    fun read(position: Long, size: Int): ByteArray
}
