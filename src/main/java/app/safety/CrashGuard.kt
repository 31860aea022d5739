package app.safety

/** The crash guard (see app.guard.CrashGuard) as the click and action wrappers name it. */
typealias CrashGuard = app.guard.CrashGuard
