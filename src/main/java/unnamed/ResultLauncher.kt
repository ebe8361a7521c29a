/*
 * Binds one activity, contract and request code; launch forwards the input, while handler and
 * requestCode stay public so an answer can be matched to its handler.
 */
package unnamed

import android.app.Activity

/** Starts its contract's request under its own request code; BaseActivity routes the answer to the handler. */
class ResultLauncher(
    private val activity: Activity,
    private val contract: PickContract,
    val handler: ResultHandler,
    val requestCode: Int
) {
    fun launch(input: Any) {
        contract.launch(activity, input, requestCode)
    }
}
