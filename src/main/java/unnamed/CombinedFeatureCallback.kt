/*
 * Passes a feature check result to the wrapped listener as enabled only when both the torch flag
 * and the result are true, and does nothing once crash shielding has disabled the manager.
 */
package unnamed

import kotlin.jvm.internal.Ref

class CombinedFeatureCallback(@JvmField val callback: CompletionListener, @JvmField val torchEnabled: Ref.BooleanRef) : FeatureCallback {
    override fun onCompleted(enabled: Boolean) {
        if (CrashShield.disabledObjects.contains(FeatureCheckManager::class.java)) {
            return
        }
        try {
            this.callback.onCompleted(this.torchEnabled.element && enabled)
        } catch (e: Throwable) {
            CrashShield.handleThrowable(FeatureCheckManager::class.java, e)
        }
    }
}
