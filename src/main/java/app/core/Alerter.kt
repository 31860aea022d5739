package app.core

/**
 * The app's alerter of incoming messages (see app.ui.Alerter), under the name that the session messenger uses.
 */
typealias Alerter = app.ui.Alerter
