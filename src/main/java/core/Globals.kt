package core

/** The app's shared services (see app.ui.AppServices). */
typealias Globals = app.ui.AppServices
