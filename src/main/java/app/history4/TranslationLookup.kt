/*
 * Decides which text to show for a message, using its translations, the original language and the
 * app language read from UiManager, and returns the choice as a TranslationResult.
 */
package app.history4

import com.seldezo.transcriptions.Translation

import core.UiManager
import app.history3.TranslationResolver
import inject.InstanceProvider
import translation.TranslationResult

class TranslationLookup(private val uiManagerProvider: InstanceProvider<*>) : TranslationResolver {

    override operator fun invoke(
        message: String,
        translations: List<Translation>?,
        originalLang: String?
    ): TranslationResult {
        // Both casts throw if the provider does not give a UiManager or the language value is not
        // a String.
        val appLang = (uiManagerProvider.get() as UiManager).languageState.value as String
        // With a blank but non-null original language, the message is kept unchanged. The fifth
        // argument reports whether any translation passes the O1 check against the app language,
        // and the last argument gives that translation's language.
        if (originalLang != null && originalLang.isBlank()) {
            val match = translations?.firstOrNull {
                kotlin.reflect.d0_2.O1(it.language, appLang)
            }
            return TranslationResult(message, false, "", false, match != null, match?.language ?: "")
        }
        // Otherwise a null original language falls back to the app language. A matching
        // translation replaces the message and its language, and with no match the message is
        // kept.
        val targetLang = originalLang ?: appLang
        val match = translations?.firstOrNull {
            kotlin.reflect.d0_2.O1(it.language, targetLang)
        }
        return if (match != null) {
            TranslationResult(match.message, false, match.language, true, true, "")
        } else {
            TranslationResult(message, false, "", false, false, "")
        }
    }
}
