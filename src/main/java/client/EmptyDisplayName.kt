package client

/** The display name of something that has none; the class lives in app.ui. */
typealias EmptyDisplayName = app.ui.NoDisplayName
