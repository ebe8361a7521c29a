package unnamed

import android.net.Uri

class DataSourceHolder(val source: Source) {
    fun interface Source {
        fun openUri(uri: Uri)
    }
}
