package shifts

/** The shift manager (see app.shifts2.ShiftManager) that the service hands to SSO sign-in requests. */
typealias ShiftsHelper = app.shifts2.ShiftManager
