package metadata.version

/**
 * The version requirements that a class's metadata lists, looked up by their index.
 */
class SortableRequirements(private val requirements: List<Any?>) {
    /** The requirement at the index, or null for an index that the table does not have. */
    operator fun get(index: Int): Any? = requirements.getOrNull(index)

    val size: Int get() = requirements.size

    companion object {
        /** The table of a class that lists no requirements. */
        @JvmField
        val EMPTY = SortableRequirements(emptyList())
    }
}
