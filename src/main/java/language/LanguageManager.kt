package language

/** The app's localized strings and formats, under the name that the onboarding screens use. */
typealias LanguageManager = localization.LanguageManager
