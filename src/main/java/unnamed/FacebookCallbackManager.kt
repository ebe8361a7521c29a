/*
 * A second callback put under the same request code replaces the first.
 */
package unnamed

/** The Facebook result callbacks of an activity, by request code. */
class FacebookCallbackManager {
    @JvmField
    val callbacks = HashMap<Int, LoginResultCallback>()
}
