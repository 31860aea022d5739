package app.callbacks

/**
 * Takes a value and gives the result.
 */
interface Callback1<P, R> {
    operator fun invoke(value: P): R
}
