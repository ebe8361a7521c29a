/*
 * A list of listeners plus current, a nullable reference that starts out null.
 */
package unnamed

class ListenerRegistry {
    val listeners = ArrayList<Listener>()
    var current: Listener? = null
}
