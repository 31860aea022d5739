package app.shifts2

/** The shift manager, as the reconnect task names the session's settingsProvider (a ShiftManager, as the new account's sign-in reads it). */
typealias AppSettings = ShiftManager
