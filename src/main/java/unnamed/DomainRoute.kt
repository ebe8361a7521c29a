package unnamed

/** What the route endpoint returns: the lines and the splash image URL. */
class DomainRoute(val routeList: List<DomainEntry>?, val splashUrl: String)
