package util

/** A long value that can be changed in place; also serves as a lock of its own. */
class LongHolder(@Volatile private var value: Long = 0L) {
    fun get(): Long = value

    fun set(newValue: Long) {
        value = newValue
    }

    override fun toString(): String = value.toString()
}
