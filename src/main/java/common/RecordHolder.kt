package common

/**
 * One level of an expanded type alias: the level it was expanded from, the alias, its type
 * arguments, the mapping of the alias parameters to those arguments, and a recursion depth.
 */
class RecordHolder(
    @JvmField val parent: RecordHolder?,
    @JvmField val descriptor: Any?,
    @JvmField val arguments: List<Any?>,
    @JvmField val mapping: Map<*, *>,
    @JvmField val depth: Int
)
