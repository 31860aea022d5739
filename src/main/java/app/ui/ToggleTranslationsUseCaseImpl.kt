/*
 * Sets the voice-to-text translation entry of the settings store to the caller's choice.
 */
package app.ui

import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import javax.inject.Inject

/** Stores the voice-to-text translation choice in the app settings. */
class ToggleTranslationsUseCaseImpl @Inject constructor(
    private val settings: ConfigStore,
) : ToggleTranslationsUseCase {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(enabled: Boolean): Boolean {
        val entry = settings.getVoiceToTextTranslationEnabled() as ConfigEntry<Boolean>
        entry.value = enabled
        // Reads the entry's current value back instead of echoing enabled.
        return entry.getCurrentValue()
    }
}
