/*
 * Declares one call that starts delivering values to a collector under a continuation and returns
 * a nullable result.
 */
package unnamed

/** A flow of values handed to a collector. */
interface ValueFlow {
    fun create(collector: ValueCollector, continuation: Resumable): Any?
}
