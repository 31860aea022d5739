package filter

/** The manager of the user's shifts (see app.chat.filter.ShiftManager), as the profile task names it. */
typealias ShiftManager = app.chat.filter.ShiftManager
