package app.runtime

/** The app's shared services (see app.ui.AppServices) as the audio router names them. */
typealias ServiceLocator = app.ui.AppServices
