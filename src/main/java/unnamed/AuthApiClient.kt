/*
 * Both parsers read the stream as a JSON object through DelegatingAdapter, and getJson wraps their
 * result or failure in an EditResult.
 */
package unnamed

import android.net.Uri
import org.json.JSONObject

/** Fetches the OpenID discovery document from its URI; the JWK set is read from the URI it names. */
class AuthApiClient(private val discoveryUri: Uri, val apiClient: ApiClient) {
    fun getOpenIdDiscoveryDocument(): EditResult =
        apiClient.getJson(discoveryUri, emptyMap<String, String>(), emptyMap<String, String>(), discoveryParser)

    companion object {
        private fun json(stream: java.io.InputStream) = DelegatingAdapter(18.toByte()).parse(stream) as JSONObject

        // A missing jwks_uri throws JSONException, which getJson reports as code -1.
        @JvmField
        val discoveryParser = StreamParser { OpenIdDiscoveryDocument(json(it).getString("jwks_uri")) }

        @JvmField
        val jwkSetParser = StreamParser { stream ->
            val keys = json(stream).getJSONArray("keys")
            JwkSet((0 until keys.length()).map {
                val key = keys.getJSONObject(it)
                // Absent key fields become null rather than empty strings, and the keys keep their
                // array order.
                JwkKey(key.optString("kid", null), key.optString("kty", null), key.optString("crv", null),
                    key.optString("x", null), key.optString("y", null))
            })
        }
    }
}
