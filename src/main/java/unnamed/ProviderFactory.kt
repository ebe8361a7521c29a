/*
 * Scans this app's own service declarations for a metadata entry naming a provider class, builds
 * each such class reflectively with the Context, and keeps those reporting themselves available on
 * the device.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** Finds the credential provider library the manifest names; none, or more than one available, gives null. */
class ProviderFactory(@JvmField val context: Context, private val kind: Byte) {
    fun createLegacyProvider(): CredentialProviderApi? {
        // GET_META_DATA is needed for service.metaData to be filled; without it every entry reads
        // as null.
        val info = context.packageManager.getPackageInfo(
            context.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SERVICES
        )
        // services is null when the package declares none, hence orEmpty.
        val providers = info.services.orEmpty().mapNotNull { service ->
            service.metaData?.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")?.let {
                try {
                    // The class needs a public constructor taking one Context and must implement
                    // CredentialProviderApi; any failure to load, construct or cast is caught and
                    // that entry is dropped.
                    Class.forName(it).getConstructor(Context::class.java).newInstance(context) as CredentialProviderApi
                } catch (e: Exception) {
                    null
                }
            }
        }.filter { it.isAvailableOnDevice() }
        return providers.singleOrNull()
    }
}
