package unnamed

import android.content.Context
import android.os.CancellationSignal
import java.util.concurrent.Executor

/** A credential provider: answers a request through the callback on the executor. */
interface CredentialProviderApi {
    fun isAvailableOnDevice(): Boolean

    fun onGetCredential(
        context: Context, request: CredentialRequest, signal: CancellationSignal, executor: Executor, callback: CallbackAdapter
    )
}
