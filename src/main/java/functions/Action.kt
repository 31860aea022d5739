package functions

/**
 * An action without argument or result, such as the work of a completable.
 */
fun interface Action {
    fun run()
}
