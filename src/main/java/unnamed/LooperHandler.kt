package unnamed

import android.os.Handler
import android.os.Looper

/** A Handler on the given looper. */
class LooperHandler(looper: Looper) : Handler(looper)
