/*
 * Non-null assertions that throw NullPointerException; checkNotNull supplies a fixed generic
 * message.
 */
package unnamed

object NullChecks {
    fun <T> checkNotNull(value: T?): T = requireNotNull(value, "Argument must not be null")

    fun <T> requireNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
