/*
 * Turns a transcription and an optional requested language into the display state of a history
 * row. A null transcription gives null, and an error flag or unreadable message gives an error
 * state. Otherwise the app's UI language, the transcription's own language and the requested
 * language are compared, and the translation setting from the config store decides which of two
 * rule sets applies. Both providers are read on each call, and only after those early returns.
 */
package app.history3

import app.dispatch2.ConfigStore
import app.ui.UiManager
import com.seldezo.transcriptions.Transcription
import history2.HistoryTranscriptionState
import io.valnetra.w
import providers.Provider2

/**
 * Resolves transcription data for history rows,
 * optionally applying the selected display language.
 *
 * @param uiManagerProvider the provider of the [UiManager].
 * @param configProvider the provider of the [ConfigStore].
 */
internal class TranscriptionLookup(
    private val uiManagerProvider: Provider2<UiManager>,
    private val configProvider: Provider2<ConfigStore>,
) : TranscriptionResolver {

    override operator fun invoke(
        transcription: Transcription?,
        language: String?,
    ): HistoryTranscriptionState? {
        if (transcription == null) {
            return null
        }

        val rawMessage = transcription.message.w()
        // A null result from w() is handled like the error flag: no text, no language and no
        // toggle.
        if (transcription.error || rawMessage == null) {
            return HistoryTranscriptionState(
                message = null,
                isError = true,
                selectedLanguage = null,
                canToggle = false,
                isTranslated = false,
                toggledLanguage = null,
            )
        }

        val appLanguage = uiManagerProvider.get().languageState.value
        val transcriptionLanguage = transcription.language
        // The match ignores case, so "en" and "EN" count as equal; the original text is then shown
        // and there is nothing to toggle to.
        if (appLanguage.equals(transcriptionLanguage, ignoreCase = true)) {
            return HistoryTranscriptionState(
                message = rawMessage,
                isError = false,
                selectedLanguage = transcriptionLanguage,
                canToggle = false,
                isTranslated = false,
                toggledLanguage = null,
            )
        }

        // These stay null unless a translation is found; the final return then falls back to the
        // raw message and the transcription's language.
        var resolvedMessage: String? = null
        var resolvedLanguage: String? = null
        var canToggle: Boolean
        var isTranslated: Boolean
        var toggledLanguage: String? = null

        if (configProvider.get().getTranslationEntry().value) {
            // Example: app "de", transcription "en", language null gives preferred "de". If
            // getMessageFor("de") returns text, that text is shown as translated, with a toggle
            // back to "en".
            if (language == null ||
                appLanguage.equals(language, ignoreCase = true) ||
                !transcriptionLanguage.equals(language, ignoreCase = true)
            ) {
                val preferredLanguage = language ?: appLanguage
                val translatedMessage = transcription.getMessageFor(preferredLanguage)
                if (translatedMessage == null) {
                    canToggle = false
                    isTranslated = false
                } else {
                    resolvedMessage = translatedMessage
                    resolvedLanguage = preferredLanguage
                    isTranslated = true
                    canToggle = true
                    toggledLanguage = transcriptionLanguage
                }
            } else if (transcription.getMessageFor(appLanguage) != null) {
                canToggle = false
                isTranslated = true
            } else {
                canToggle = false
                isTranslated = false
            }
        } else {
            if (language == null ||
                transcriptionLanguage.equals(language, ignoreCase = true)
            ) {
                // The raw message still shows, but toggledLanguage points at the app language when
                // a version in it exists.
                if (transcription.getMessageFor(appLanguage) != null) {
                    canToggle = false
                    isTranslated = true
                    toggledLanguage = appLanguage
                } else {
                    canToggle = false
                    isTranslated = false
                }
            } else {
                // The requested language differs from the original here; its text is shown if
                // available, without a toggledLanguage.
                val translatedMessage = transcription.getMessageFor(language)
                if (translatedMessage == null) {
                    canToggle = false
                    isTranslated = false
                } else {
                    resolvedMessage = translatedMessage
                    resolvedLanguage = language
                    isTranslated = true
                    canToggle = true
                }
            }
        }

        return HistoryTranscriptionState(
            message = resolvedMessage
                ?: rawMessage,
            isError = false,
            selectedLanguage = resolvedLanguage
                ?: transcriptionLanguage,
            canToggle = canToggle,
            isTranslated = isTranslated,
            toggledLanguage = toggledLanguage,
        )
    }
}
