/*
 * A process-wide flag; volatile makes a set on one thread visible to others.
 */
package unnamed

object LineSdkState {
    /** Whether the LINE token cipher has been set going. */
    @Volatile
    @JvmField
    var initialized = false
}
