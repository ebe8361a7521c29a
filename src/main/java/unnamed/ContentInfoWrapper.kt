package unnamed

/** The content info handed to receivers, over its platform form. */
class ContentInfoWrapper(val compat: PlatformContentInfo)
