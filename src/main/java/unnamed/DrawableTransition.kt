package unnamed

/** How a loaded drawable comes in: with a transition factory set, it fades in. */
class DrawableTransition {
    var factory: Any? = null
}
