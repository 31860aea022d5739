package app.lifecycle

/**
 * The app's lifecycle mode, under the name that the chat session uses.
 */
typealias AppState = LanguageInfo
