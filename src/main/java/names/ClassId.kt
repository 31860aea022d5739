package names

/**
 * A class named by its package and its name relative to the package, such as (a.b, Outer.Inner).
 */
class ClassId(val packageName: QualifiedName, val relativeClassName: QualifiedName) {
    /** The form "a/b/Outer.Inner". */
    fun asString(): String =
        if (packageName.isRoot) relativeClassName.asString()
        else packageName.asString().replace('.', '/') + "/" + relativeClassName.asString()

    override fun equals(other: Any?): Boolean =
        other is ClassId && packageName == other.packageName && relativeClassName == other.relativeClassName

    override fun hashCode(): Int = 31 * packageName.hashCode() + relativeClassName.hashCode()

    override fun toString(): String = asString()
}
