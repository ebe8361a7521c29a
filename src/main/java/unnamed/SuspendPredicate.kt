/*
 * Declares one suspending call that takes any item and returns nothing; being a fun interface, it
 * accepts a lambda.
 */
package unnamed

fun interface SuspendPredicate {
    suspend fun test(item: Any?)
}
