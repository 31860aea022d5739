package app.buttons

/**
 * The kinds of PTT buttons: the ones in [app.account2].
 */
typealias ButtonType = app.account2.ButtonType
