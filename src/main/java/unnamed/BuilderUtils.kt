package unnamed

object BuilderUtils {
    /** Appends each part to the builder and returns the whole text. */
    fun appendAll(builder: StringBuilder, vararg parts: String?): String {
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }
}
