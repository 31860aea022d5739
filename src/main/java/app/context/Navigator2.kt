package app.context

/**
 * Navigation actions.
 */
internal interface Navigator2 {
    /**
     * Navigates to the specified [target].
     * @param target Destination type.
     * @param source Navigation source, or null.
     */
    fun navigateTo(target: Destination, source: NavigationSource? = null)
}
