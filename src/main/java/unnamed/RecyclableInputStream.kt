package unnamed

import java.io.BufferedInputStream
import java.io.InputStream

/** A buffered stream whose buffer is taken from a BufferPool and given back by release(). */
class RecyclableInputStream(stream: InputStream, private val pool: BufferPool) : BufferedInputStream(stream, 1) {
    /**
     * The superclass gets a 1-byte buffer only to have it replaced at once by a 64 KiB array from
     * the pool.
     */
    init {
        buf = pool.get(65536, ByteArray::class.java) as ByteArray
    }

    @Synchronized
    fun release() {
        // Synchronized like BufferedInputStream's reads, so the buffer is not returned mid-read;
        // afterwards buf is null and reads fail as on a closed stream.
        buf?.let { pool.put(it) }
        buf = null
    }
}
