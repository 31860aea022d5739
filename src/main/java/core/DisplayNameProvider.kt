package core

/** The display name source (see app.ui.DisplayNameProvider). */
typealias DisplayNameProvider = app.ui.DisplayNameProvider
