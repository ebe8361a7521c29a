package unnamed

/**
 * The shared handler appends each whole list it is given to the context's received collection.
 */
object ListStore {
    val handler = Handler()

    class Handler {
        fun handle(list: List<*>, ctx: ScopeContext) {
            ctx.received.add(list)
        }
    }
}
