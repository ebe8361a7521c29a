package unnamed

fun interface Disposable {
    fun cancel()
}
