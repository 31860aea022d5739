package app.names

/**
 * A class named by its package and its name relative to the package, such as (a.b, Outer.Inner).
 */
class ClassId(val packageFqName: FqName, val relativeClassName: FqName) {
    constructor(packageFqName: FqName, topLevelName: Name) : this(packageFqName, FqName.ROOT.child(topLevelName))

    /** The class nested in this one under the given name. */
    fun nested(name: Name): ClassId = ClassId(packageFqName, relativeClassName.child(name))

    /** The form "a/b/Outer.Inner". */
    fun asString(): String =
        if (packageFqName.isRoot) relativeClassName.asString()
        else packageFqName.asString().replace('.', '/') + "/" + relativeClassName.asString()

    override fun equals(other: Any?): Boolean =
        other is ClassId && packageFqName == other.packageFqName && relativeClassName == other.relativeClassName

    override fun hashCode(): Int = 31 * packageFqName.hashCode() + relativeClassName.hashCode()

    override fun toString(): String = asString()
}
