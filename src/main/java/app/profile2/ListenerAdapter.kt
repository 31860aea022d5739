package app.profile2

import app.account.LanguageRegistry

/**
 * The shared languages registry under the name that the profile tasks use; it is the one that
 * [OptionLabels] labels languages from.
 */
object ListenerAdapter {
    @JvmStatic
    var languageRegistry: LanguageRegistry?
        get() = OptionLabels.languageRegistry
        set(value) {
            OptionLabels.languageRegistry = value
        }
}
