package core

/** The app log (see app.core.Logger). */
typealias Logger = app.core.Logger
