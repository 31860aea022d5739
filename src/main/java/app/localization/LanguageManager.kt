package app.localization

/**
 * The app's localized strings, under the name that the UI dependencies use.
 */
typealias LanguageManager = LocalizedStrings
