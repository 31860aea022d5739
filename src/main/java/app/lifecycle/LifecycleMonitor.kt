package app.lifecycle

/**
 * The app's lifecycle tracker, under the name that the session messenger uses.
 */
typealias LifecycleMonitor = AppLifecycleMonitor
