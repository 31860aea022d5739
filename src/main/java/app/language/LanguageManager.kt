package app.language

/**
 * The app's localized strings (app.localization.LocalizedStrings), under the name that the view
 * models and formatters use.
 */
typealias LanguageManager = app.localization.LocalizedStrings
