package ui

/** The app's UI manager, under the name that the sharing screen and the overlay service use. */
typealias UiManager = app.ui.UiManager
