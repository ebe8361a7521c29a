/*
 * Buffers the stream and reads it to its end, returning everything it read as one string.
 */
package unnamed

import java.io.InputStream

/** Reads a whole stream as UTF-8 text; the stream is left open. */
class TextParser(kind: Byte) {
    fun parse(stream: InputStream): String = stream.bufferedReader().readText()
}
