package unnamed

import java.util.concurrent.LinkedBlockingQueue

/** Puts a future's index into the completion queue. */
class EnqueueIndexAction(private val queue: LinkedBlockingQueue<Int>, private val index: Int) : Runnable {
    override fun run() = queue.put(index)
}
