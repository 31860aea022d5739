package core

/** The app's shared services (see app.ui.AppServices). */
typealias Components = app.ui.AppServices
