package app.shifts2

/** The manager of the user's shifts (see app.chat.filter.ShiftManager), under the name that the emergency manager uses. */
typealias Shifts = app.chat.filter.ShiftManager
