package app.ui

/**
 * Objects that implement this interface provide
 * an expected string value to be displayed in the UI.
 */
interface DisplayNameProvider {
    /**
     * Gets a text that is expected to be displayed
     * in the UI or null.
     */
    fun getDisplayName(): CharSequence?

    /**
     * Gets a text that is expected to be displayed
     * in the UI.
     */
    fun getDisplayText() = getDisplayName()?.toString()
}
