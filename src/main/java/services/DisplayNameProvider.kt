package services

/** The display name source, under the name that the contact sorter uses. */
typealias DisplayNameProvider = app.ui.DisplayNameProvider
