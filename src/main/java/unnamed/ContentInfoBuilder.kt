package unnamed

import android.net.Uri
import android.os.Bundle

/** Builds the content info of a paste or drop. */
interface ContentInfoBuilder {
    fun build(): ContentInfoWrapper

    fun setLinkUri(uri: Uri?)

    fun setFlags(flags: Int)

    fun setExtras(bundle: Bundle?)
}
