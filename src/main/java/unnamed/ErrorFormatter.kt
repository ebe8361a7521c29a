package unnamed

/** Short texts for the route records. */
object ErrorFormatter {
    @JvmStatic
    fun describe(response: ApiResponse<*>): String =
        if (response.data == null) "response without data" else "response without domain route"

    @JvmStatic
    fun errorName(t: Throwable): String = t.javaClass.simpleName

    @JvmStatic
    fun errorMessage(t: Throwable): String? = t.message
}
