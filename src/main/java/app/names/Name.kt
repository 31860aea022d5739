package app.names

/**
 * One segment of a qualified name, such as a class's simple name.
 */
class Name private constructor(private val name: String) {
    fun asString(): String = name

    override fun equals(other: Any?): Boolean = other is Name && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name

    companion object {
        /** A plain identifier; it must not be empty or contain a dot or a slash. */
        @JvmStatic
        fun identifier(name: String): Name {
            require(name.isNotEmpty() && '.' !in name && '/' !in name) { "Invalid identifier: $name" }
            return Name(name)
        }
    }
}
