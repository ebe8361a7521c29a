package unnamed

/** One line of the domain route. */
class DomainEntry(var id: Int) {
    var domain: String? = null
}
