package app.history4

data class FailedState(val text: String) : TextState {

    override fun isSuccess(): Boolean = false

    /**
     * Prints as "Failed(text=...)" in place of the data-class default name.
     */
    override fun toString(): String = "Failed(text=$text)"
}
