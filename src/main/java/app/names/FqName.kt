package app.names

/**
 * A dot-separated qualified name such as "a.b.FooKt"; the root is the empty name.
 */
class FqName(private val fqName: String) {
    val isRoot: Boolean get() = fqName.isEmpty()

    /** The name without its last segment; the parent of a one-segment name is the root. */
    fun parent(): FqName {
        check(!isRoot) { "root" }
        val dot = fqName.lastIndexOf('.')
        return if (dot < 0) ROOT else FqName(fqName.substring(0, dot))
    }

    /** The last segment. */
    fun shortName(): Name {
        check(!isRoot) { "root" }
        return Name.identifier(fqName.substringAfterLast('.'))
    }

    fun child(name: Name): FqName = if (isRoot) FqName(name.asString()) else FqName(fqName + "." + name.asString())

    fun asString(): String = fqName

    override fun equals(other: Any?): Boolean = other is FqName && fqName == other.fqName

    override fun hashCode(): Int = fqName.hashCode()

    override fun toString(): String = fqName

    companion object {
        @JvmField
        val ROOT = FqName("")
    }
}
