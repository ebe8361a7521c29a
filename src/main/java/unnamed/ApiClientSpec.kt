/*
 * A single method, through which each client reports the lowest version it accepts.
 */
package unnamed

/** An API client's needs: the minimum Google Play services version. */
interface ApiClientSpec {
    fun minApkVersion(): Int
}
