package app.model

/**
 * Holds a value that may not be there yet.
 */
fun interface Holder {
    fun value(): Value?
}
