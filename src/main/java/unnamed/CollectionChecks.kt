package unnamed

object CollectionChecks {
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
