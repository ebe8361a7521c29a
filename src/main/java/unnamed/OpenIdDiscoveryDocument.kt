package unnamed

/** The OpenID discovery document fields the key resolver reads. */
class OpenIdDiscoveryDocument(val jwksUri: String)
