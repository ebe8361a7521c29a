/*
 * Gives Java callers static, null-tolerant blank checks: null, empty and whitespace-only text all
 * count as blank.
 */
package unnamed

object TextChecks {
    @JvmStatic
    fun isBlank(s: CharSequence?) = s.isNullOrBlank()

    @JvmStatic
    fun isNotBlank(s: CharSequence?) = !s.isNullOrBlank()
}
