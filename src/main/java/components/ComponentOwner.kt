package components

/** A view with a generated component, handed out through its component manager. */
interface ComponentOwner {
    fun generatedComponent(): Any
    fun componentManager(): ComponentContract
}
