package unnamed

import android.content.Context

/** A store kept in the app's private storage. */
class ContextBackedStore(val context: Context, val kind: Byte)
