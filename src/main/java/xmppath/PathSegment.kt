package xmppath

/**
 * One step of an expanded XMP path. The kind tells what the step is: Int.MIN_VALUE for the schema
 * step, 1 for a plain name, 2 for a qualifier name ('?'), 3 for a numeric index, 4 for "[last()]",
 * 5 for a qualifier selector and 6 for a field selector. An index step is created without a name
 * and gets it once its text is known.
 */
class PathSegment(name: String?, @JvmField var kind: Int) {
    @JvmField
    var name: String = name ?: ""

    /** True when the step was put in place of an alias. */
    @JvmField
    var isAlias: Boolean = false

    /** The option flags of the alias form that produced this step. */
    @JvmField
    var aliasForm: Int = 0

    override fun toString(): String = name
}
