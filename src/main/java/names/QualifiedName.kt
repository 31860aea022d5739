package names

/**
 * A dot-separated qualified name of a package or class, such as "kotlin.collections"; the root
 * is the empty name.
 */
class QualifiedName(private val name: String) {
    val isRoot: Boolean get() = name.isEmpty()

    /** The name with the simple name appended. */
    fun child(simpleName: SimpleName): QualifiedName =
        if (isRoot) QualifiedName(simpleName.asString()) else QualifiedName(name + "." + simpleName.asString())

    /** The last segment. */
    fun shortName(): SimpleName = SimpleName(name.substringAfterLast('.'))

    fun asString(): String = name

    override fun equals(other: Any?): Boolean = other is QualifiedName && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name
}
