package app.ui

/** Switches the translation of voice messages to text on or off. */
interface ToggleTranslationsUseCase {
    /** Sets the setting to [enabled] and returns the value now in force. */
    operator fun invoke(enabled: Boolean): Boolean
}
