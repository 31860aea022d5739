package common

/** The app's shared service providers (see app.ui.AppServices) under the name the avatar code uses. */
typealias AppProviders = app.ui.AppServices
