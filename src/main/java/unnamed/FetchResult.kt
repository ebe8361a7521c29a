/*
 * The domain is fixed at construction, while detail stays mutable so it can be set afterwards.
 */
package unnamed

/** The outcome of the route search: the picked domain, or null with the failure detail. */
class FetchResult(val domain: String?) {
    var detail: String? = null
}
