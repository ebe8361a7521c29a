package unnamed

fun interface EmitCondition {
    fun invoke(item: Any?): Any?
}
