package app.buttons

/**
 * The app's PTT buttons: the registry in [app.ui].
 */
typealias PttButtons = app.ui.PttButtons
