package common

/** The app's shared services (see app.ui.AppServices) under the name the activities use. */
typealias Globals = app.ui.AppServices
