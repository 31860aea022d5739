package shifts

/** The manager of the user's shifts (see app.chat.filter.ShiftManager), under the name that the session state holders use. */
typealias Shifts = app.chat.filter.ShiftManager
