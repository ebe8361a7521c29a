/*
 * The type string and bundle are exposed as plain fields, the shape a credential option needs; the
 * bundle carries just the server client id.
 */
package unnamed

import android.os.Bundle

/** Asks the credential provider for a Google ID token for the given web client id. */
class GoogleIdOption(serverClientId: String) {
    @JvmField
    val type = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"

    @JvmField
    val requestData = Bundle().apply {
        putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID", serverClientId)
    }
}
