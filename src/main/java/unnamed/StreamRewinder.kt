/*
 * Two-call contract: rewindAndGet for each reuse, then cleanup once finished.
 */
package unnamed

/** A stream that can be read again from its start, and released when done. */
interface StreamRewinder {
    fun rewindAndGet(): Any

    fun cleanup()
}
