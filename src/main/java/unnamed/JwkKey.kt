/*
 * toString leaves out x and y, so logs show which key it is without its coordinates.
 */
package unnamed

/** One key of a JSON Web Key set: id, curve and EC point coordinates (base64url). */
class JwkKey(val keyId: String?, val keyType: String?, val curve: String?, val x: String?, val y: String?) {
    override fun toString(): String = "JwkKey{kid=$keyId, kty=$keyType, crv=$curve}"
}
