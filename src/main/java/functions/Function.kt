package functions

/**
 * Maps a value of type T to a result of type R.
 */
fun interface Function<in T, out R> {
    fun apply(value: T): R
}
