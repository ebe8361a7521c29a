/*
 * Java-callable wrappers that return the value Checks has verified.
 */
package unnamed

object ArgChecks {
    @JvmStatic
    fun checkNotEmpty(s: String?): String = Checks.checkNotEmpty(s)

    @JvmStatic
    fun checkNotNull(o: Any?): Any = Checks.checkNotNull(o)
}
