package filter

/** The pending shift request that finishShift takes (app.chat.filter.DialogRequest), as the profile task names it. */
typealias FilterState = app.chat.filter.DialogRequest
