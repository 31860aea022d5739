package names

/**
 * One segment of a qualified name, such as a class's or function's simple name.
 */
class SimpleName(private val name: String) {
    fun asString(): String = name

    override fun equals(other: Any?): Boolean = other is SimpleName && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name
}
