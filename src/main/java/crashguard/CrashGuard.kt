package crashguard

/** The guard that disables a part after it crashed (see app.guard.CrashGuard), as the event tasks name it. */
typealias CrashGuard = app.guard.CrashGuard
