package core

/** The app's shared services (see app.ui.AppServices). */
typealias ServiceLocator = app.ui.AppServices
