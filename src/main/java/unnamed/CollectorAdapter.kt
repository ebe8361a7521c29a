package unnamed

/** Hands every value of a flow on to the downstream collector. */
class CollectorAdapter(private val collector: ValueCollector, kind: Byte) : ValueCollector {
    override fun emit(value: Any?, continuation: Resumable?): Any? = collector.emit(value, continuation)
}
