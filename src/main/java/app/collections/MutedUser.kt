package app.collections

/** A muted user name, with the sequence number that tells the oldest mutes apart. */
class MutedUser(@JvmField val name: String, @JvmField val sequence: Long) {
    override fun toString(): String = name

    companion object {
        private val BY_NAME = Comparator<Any?> { a, b -> nameOf(a).compareTo(nameOf(b), ignoreCase = true) }
        private val BY_SEQUENCE = Comparator<Any?> { a, b -> (a as MutedUser).sequence.compareTo((b as MutedUser).sequence) }

        private fun nameOf(value: Any?): String = when (value) {
            is MutedUser -> value.name
            null -> ""
            else -> value.toString()
        }

        /** Orders entries by name, case-insensitively; a plain name can be the search key. */
        @JvmStatic fun byName(): Comparator<Any?> = BY_NAME

        /** Orders entries from the oldest mute to the newest. */
        @JvmStatic fun bySequence(): Comparator<Any?> = BY_SEQUENCE
    }
}
