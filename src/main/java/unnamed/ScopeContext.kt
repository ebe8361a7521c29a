/*
 * Public ArrayList of lists; no method here appends, so callers add directly.
 */
package unnamed

// Collects the lists handed to it
class ScopeContext {
    val received = ArrayList<List<*>>()
}
