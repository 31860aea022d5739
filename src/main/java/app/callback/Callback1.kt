package app.callback

/**
 * Takes a value and gives the result.
 */
interface Callback1<P, R> {
    fun invoke(value: P): R
}
