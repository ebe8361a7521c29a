/*
 * Java-callable shortcuts: a null-or-empty check and a pass-through to Logger.report.
 */
package unnamed

object AppUtils {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?) = collection.isNullOrEmpty()

    @JvmStatic
    fun reportMessage(msg: String) = Logger.report(msg)
}
