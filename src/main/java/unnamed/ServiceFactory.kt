package unnamed

/** The credential manager handle an activity keeps. */
class ServiceFactory(@JvmField val kind: Byte)
