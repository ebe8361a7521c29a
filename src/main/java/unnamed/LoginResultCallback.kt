/*
 * Registers itself with the login manager when constructed, so creating it is enough to receive
 * results.
 */
package unnamed

import com.facebook.AccessToken
import com.facebook.login.LoginManager

/** The Facebook login result: a new token becomes the current one and goes to the helper, else the error or cancel. */
class LoginResultCallback(loginManager: LoginManager, private val helper: LoginHelper) : LoginManager.ResultCallback {
    init {
        loginManager.registerCallback(this)
    }

    override fun onLoginResult(token: AccessToken?, error: Exception?) {
        // An error wins over a token; no error and no token counts as a cancel. The token is
        // stored before the helper is told, so code run from onSuccess already sees it as current.
        when {
            error != null -> helper.onError(error)
            token == null -> helper.onCancel()
            else -> {
                ManagerProvider.tokenManager.getManager().setCurrentAccessToken(token, true)
                helper.onSuccess(token)
            }
        }
    }
}
