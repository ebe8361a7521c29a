package unnamed

/** A credential request that no provider can serve. */
class ProviderConfigurationError(message: String, @JvmField val kind: Byte) : Exception(message)
