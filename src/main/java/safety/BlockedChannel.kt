package safety

/** The app's crash guard, as the event filters name it: a part that threw is blocked. */
typealias BlockedChannel = app.guard.CrashGuard
