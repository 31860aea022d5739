package shifts

/** The manager of the user's shifts (see app.chat.filter.ShiftManager), as the work tasks name it. */
typealias ShiftManager = app.chat.filter.ShiftManager
