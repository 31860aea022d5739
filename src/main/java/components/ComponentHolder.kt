package components

/**
 * A class with a generated component: the generated base classes of services and views
 * implement it and create their component manager on first use.
 */
interface ComponentHolder {
    fun generatedComponent(): Any
    fun componentManager(): ComponentProvider
}
