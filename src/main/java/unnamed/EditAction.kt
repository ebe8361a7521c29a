package unnamed

fun interface EditAction {
    fun perform(key: EditKey)
}
