package metadata

/**
 * The kind of Kotlin class file that a metadata header describes, by the id that the header
 * stores.
 */
enum class Kind(val id: Int) {
    UNKNOWN(0),
    CLASS(1),
    FILE_FACADE(2),
    SYNTHETIC_CLASS(3),
    MULTIFILE_CLASS(4),
    MULTIFILE_CLASS_PART(5);

    companion object {
        private val byId = entries.associateBy { it.id }

        /** The kind with the id, or UNKNOWN for an id that no kind has. */
        @JvmStatic
        fun getById(id: Int): Kind = byId[id] ?: UNKNOWN
    }
}
