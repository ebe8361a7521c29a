/*
 * Runs inner only when predicate yields true; otherwise it throws GuardFailure holding this
 * wrapper.
 */
package unnamed

class GuardedSuspendAction(
  val predicate: EmitCondition,
  val inner: SuspendPredicate
) : SuspendPredicate {
  override suspend fun test(item: Any?) {
    if (predicate.invoke(item) as Boolean) {
      inner.test(item)
    } else {
      throw GuardFailure(this)
    }
  }
}
