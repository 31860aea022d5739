package core

/** The UI manager (see app.ui.UiManager). */
typealias UiManager = app.ui.UiManager
