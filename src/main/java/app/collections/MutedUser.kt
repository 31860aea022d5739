package app.collections

import app.core3.NamedTimestamp

/**
 * A muted user name, with the sequence number that tells the oldest mutes apart: an entry of the
 * muted list as the list holds its entries (a name with a time, the time being the sequence).
 */
class MutedUser(name: String, sequence: Long) : NamedTimestamp(name, sequence) {
    val sequence: Long get() = time

    override fun toString(): String = name

    companion object {
        private val BY_NAME = Comparator<Any?> { a, b -> nameOf(a).compareTo(nameOf(b), ignoreCase = true) }
        private val BY_SEQUENCE = Comparator<Any?> { a, b -> NamedTimestamp.compareTime(a, b) }

        private fun nameOf(value: Any?): String = when (value) {
            is NamedTimestamp -> value.name
            null -> ""
            else -> value.toString()
        }

        /** Orders entries by name, case-insensitively; a plain name can be the search key. */
        @JvmStatic fun byName(): Comparator<Any?> = BY_NAME

        /** Orders entries from the oldest mute to the newest. */
        @JvmStatic fun bySequence(): Comparator<Any?> = BY_SEQUENCE
    }
}
