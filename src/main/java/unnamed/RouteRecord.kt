/*
 * Holds one failure entry and renders it as text, e.g. url "x", reason "timeout", details null
 * gives "x: timeout".
 */
package unnamed

/** Why a line or step of the route search failed. */
class RouteRecord(val url: String?, val reason: String?, val details: String?) {
    override fun toString() = (if (url != null) "$url: " else "") + reason + (if (details != null) " ($details)" else "")
}
