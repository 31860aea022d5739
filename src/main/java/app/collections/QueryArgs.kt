package app.collections

/** The bound arguments of an intercepted database query, in binding order. */
class QueryArgs(@JvmField val values: List<Any?>) {
    fun toArray(): Array<Any?> = values.toTypedArray()
}
