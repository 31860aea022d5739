package functions

/**
 * Maps a value to another one.
 */
fun interface Mapper {
    fun apply(value: Any?): Any?
}
