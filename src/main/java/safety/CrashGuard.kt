package safety

/** The app's crash guard, under the name that the guarded parts use. */
typealias CrashGuard = app.guard.CrashGuard
