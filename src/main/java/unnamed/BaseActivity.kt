/*
 * Launchers register once and receive request codes from 0x100 upward. Both result callbacks look
 * the code up to find the handler, and unknown codes are ignored.
 */
package unnamed

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent

/** An Activity that hands permission and activity results to launchers registered for them. */
abstract class BaseActivity : Activity() {

    private val launchers = ArrayList<ResultLauncher>()

    fun registerForActivityResult(contract: PickContract, handler: ResultHandler): ResultLauncher {
        // Codes follow registration order: the first launcher gets 256 and the second 257. Codes
        // never repeat because launchers are never removed.
        val launcher = ResultLauncher(this, contract, handler, 0x100 + launchers.size)
        launchers.add(launcher)
        return launcher
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        launchers.find { it.requestCode == requestCode }?.handler?.onActivityResult(Instrumentation.ActivityResult(resultCode, data))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The handler gets true only when the first grant result is 0, which means granted. An
        // empty array from a cancelled request gives false.
        launchers.find { it.requestCode == requestCode }?.handler?.onActivityResult(grantResults.isNotEmpty() && grantResults[0] == 0)
    }
}
