package shiftprofile

/** The manager of the user's shifts (see app.chat.filter.ShiftManager), as the shift profile action names it. */
typealias ShiftManager = app.chat.filter.ShiftManager
