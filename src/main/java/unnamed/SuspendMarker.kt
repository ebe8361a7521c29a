/*
 * Exposes the Kotlin coroutine suspension marker as a static Java field, which callers compare by
 * identity.
 */
package unnamed

/** The value a suspending call returns when it has suspended. */
object SuspendMarker {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
