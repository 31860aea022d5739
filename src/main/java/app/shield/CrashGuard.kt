package app.shield

/** The crash guard (see app.guard.CrashGuard) as the dispatch tasks name it. */
typealias CrashGuard = app.guard.CrashGuard
