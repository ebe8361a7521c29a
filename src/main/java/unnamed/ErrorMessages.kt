package unnamed

object ErrorMessages {
    fun throwUnhandledClass(type: Class<*>, suffix: String, prefix: String) {
        throw IllegalArgumentException(prefix + type + suffix)
    }
}
