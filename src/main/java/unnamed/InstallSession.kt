/*
 * One shared instance; the volatile field makes a configuration set on one thread visible to
 * others.
 */
package unnamed

/** Process-wide install SDK state: its configuration once chosen. */
class InstallSession {
    @Volatile
    var configuration: Any? = null

    companion object {
        @JvmField
        val instance = InstallSession()
    }
}
