package core

/** The stored preferences (see app.net.Preferences). */
typealias Preferences = app.net.Preferences
