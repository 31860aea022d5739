package app.lifecycle

/**
 * The app's lifecycle mode, under the name that the analytics listeners use.
 */
typealias AppMode = LanguageInfo
