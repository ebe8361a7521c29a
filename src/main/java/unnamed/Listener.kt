/*
 * Holds a list of Disposable subscriptions and onCancel, a nullable function that starts null.
 */
package unnamed

class Listener {
    val subscriptions = ArrayList<Disposable>()
    var onCancel: (() -> Unit)? = null
}
