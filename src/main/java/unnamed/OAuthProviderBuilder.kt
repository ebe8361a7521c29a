/*
 * Computes params once at construction by creating a TransactionRunner from the provider id and
 * FirebaseAuth instance.
 */
package unnamed

import com.google.firebase.auth.FirebaseAuth

/** The sign-in arguments for an OAuth provider's web flow. */
class OAuthProviderBuilder(providerId: String?, auth: FirebaseAuth) {
    @JvmField
    val params: Any = TransactionRunner(providerId, auth).value
}
