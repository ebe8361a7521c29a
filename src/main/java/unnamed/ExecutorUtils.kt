package unnamed

import android.content.Context
import java.util.concurrent.Executor

object ExecutorUtils {
    /** The context's main-thread executor (API 28+). */
    @JvmStatic
    fun getMainExecutor(context: Context): Executor = context.mainExecutor
}
