package app.base2

/**
 * A tracker of the session state.
 */
interface LanguageInfo
