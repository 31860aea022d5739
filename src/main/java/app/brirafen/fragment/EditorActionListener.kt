package app.brirafen.fragment

/**
 * Clicks the target view when the keyboard's done action is pressed: [EditorActionHandler] does it.
 */
typealias EditorActionListener = EditorActionHandler
