package unnamed

import java.util.function.BiConsumer

/** Runs its action when a future completes, whatever the outcome. */
class CompletionCallback(private val action: Runnable, kind: Byte) : BiConsumer<Any?, Throwable?> {
    override fun accept(result: Any?, error: Throwable?) = action.run()
}
