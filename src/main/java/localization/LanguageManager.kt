package localization

import app.localization.LocalizedStrings

/**
 * The app's localized strings and formats, with the language they are in.
 */
interface LanguageManager : LocalizedStrings {
    /** The code of the language that the strings are in, such as "en". */
    fun currentLanguage(): String = getLanguageCode()
}
