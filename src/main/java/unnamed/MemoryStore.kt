package unnamed

/** A store that keeps its data in memory only. */
class MemoryStore(val kind: Byte)
