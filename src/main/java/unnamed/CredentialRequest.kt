package unnamed

/** The credential options asked for in one request. */
class CredentialRequest(@JvmField val options: List<GoogleIdOption>)
