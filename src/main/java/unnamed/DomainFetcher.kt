package unnamed

/** Base of the route search; makes its results. */
open class DomainFetcher {
    companion object {
        @JvmStatic
        fun result(domain: String?) = FetchResult(domain)
    }
}
