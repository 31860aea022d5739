package storage

/** The shift manager (see app.shifts2.ShiftManager) that the sign-in screen hands to SSO sign-in requests. */
typealias SessionStore = app.shifts2.ShiftManager
