package events

/** How an emergency in the history ended (see app.emergency.ExitMethod), as the contact rows name it. */
typealias HistoryAction = app.emergency.ExitMethod
