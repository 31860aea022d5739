package app.core

/**
 * The app's log (see app.ui.LogSink), under the name that the session state holder uses.
 */
typealias Logger = app.ui.LogSink
