package app.buttons

/**
 * The base of the on-screen and media PTT buttons: [app.session.BaseContact].
 */
typealias CloseSessionViewModel = app.session.BaseContact
