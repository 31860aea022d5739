package functions

/**
 * Tells whether a value of type T passes.
 */
fun interface Predicate<in T> {
    fun test(value: T): Boolean
}
