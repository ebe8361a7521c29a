/*
 * The static getter reads the volatile field of the one instance that ManagerProvider.tokenManager
 * makes lazily, so it sees the token set last from any thread.
 */
package unnamed

import com.facebook.AccessToken

/** Holds the current Facebook access token. */
class FacebookTokens {
    @Volatile
    private var current: AccessToken? = null

    fun setCurrentAccessToken(token: AccessToken?, save: Boolean) {
        current = token
    }

    companion object {
        @JvmStatic
        fun getCurrentToken(): AccessToken? = ManagerProvider.tokenManager.getManager().current
    }
}
