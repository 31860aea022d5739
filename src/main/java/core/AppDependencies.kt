package core

/** The app's shared services (see app.ui.AppServices). */
typealias AppDependencies = app.ui.AppServices
