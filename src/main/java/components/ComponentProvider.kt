package components

/** Holds a generated component and hands it out. */
interface ComponentProvider {
    fun generatedComponent(): Any
}
