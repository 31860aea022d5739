package app.history4

/**
 * The outcome of producing a text: its success, or a failure with the text to show instead.
 */
interface TextState {
    fun isSuccess(): Boolean
}
