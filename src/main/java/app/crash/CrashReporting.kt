package app.crash

import app.core3.ParseUtils

/**
 * The app's handler of uncaught exceptions, as the start-up installs it: the same state as
 * ParseUtils' crash fields. installed is crashReportingEnabled, which also lets the Crashlytics
 * calls through; handler is ParseUtils.crashHandler, which hands each crash on to previousHandler,
 * the default handler that was in place before (ParseUtils.defaultExceptionHandler).
 */
object CrashReporting {
    var installed: Boolean
        get() = ParseUtils.crashReportingEnabled
        set(value) {
            ParseUtils.crashReportingEnabled = value
        }

    var previousHandler: Thread.UncaughtExceptionHandler?
        get() = ParseUtils.defaultExceptionHandler
        set(value) {
            ParseUtils.defaultExceptionHandler = value
        }

    val handler: Thread.UncaughtExceptionHandler
        get() = ParseUtils.crashHandler
}
