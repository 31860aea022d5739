package core

/** The app's shared services (see app.ui.AppServices). */
typealias AppServices = app.ui.AppServices
