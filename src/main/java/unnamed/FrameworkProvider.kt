/*
 * Adapts the platform CredentialManager to the app's CredentialProviderApi: each option of the
 * app's request becomes a platform CredentialOption, and the platform's answer goes back to the
 * CallbackAdapter as a type plus data bundle, or as the error. The manager is looked up once at
 * construction, and onGetCredential unwraps it with !!, so isAvailableOnDevice must be true before
 * it is called.
 */
package unnamed

import android.content.Context
import android.credentials.CredentialManager
import android.credentials.CredentialOption
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import java.util.concurrent.Executor

/** The Android framework's Credential Manager (API 34+), when the device has one. */
class FrameworkProvider(context: Context) : CredentialProviderApi {
    /**
     * getSystemService returns null where the service does not exist, hence the nullable cast.
     */
    private val manager = context.getSystemService(Context.CREDENTIAL_SERVICE) as CredentialManager?

    override fun isAvailableOnDevice() = manager != null

    override fun onGetCredential(
        context: Context, request: CredentialRequest, signal: CancellationSignal, executor: Executor, callback: CallbackAdapter
    ) {
        // The request's own data is an empty Bundle; everything specific travels in the options.
        val builder = GetCredentialRequest.Builder(Bundle())
        for (option in request.options) {
            builder.addCredentialOption(CredentialOption.Builder(option.type, option.requestData, option.requestData).build())
        }
        // Results are delivered on executor, and signal lets the caller cancel the pending
        // request.
        manager!!.getCredential(context, builder.build(), signal, executor,
            object : OutcomeReceiver<GetCredentialResponse, GetCredentialException> {
                // Just the credential's type and data bundle are forwarded, so the adapter decides
                // how to read them.
                override fun onResult(result: GetCredentialResponse) = callback.onResult(result.credential.type, result.credential.data)

                override fun onError(error: GetCredentialException) = callback.onError(error)
            })
    }
}
