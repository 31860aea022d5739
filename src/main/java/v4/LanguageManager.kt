package v4

/** The app's translated strings, under the name that the team screens use. */
typealias LanguageManager = app.localization.LocalizedStrings
