package core

/** The app's shared services (see app.ui.AppServices). */
typealias Dependencies = app.ui.AppServices
