package unnamed

/** A JSON Web Key set. */
class JwkSet(val keys: List<JwkKey>)
