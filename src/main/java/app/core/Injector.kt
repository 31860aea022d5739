package app.core

/**
 * The app's service locator (see app.ui.AppServices), under the name that the session messenger uses.
 */
typealias Injector = app.ui.AppServices
