package common

/** The session store that the sign-up screens keep (see app.ui.ChatLog). */
typealias ChatLog = app.ui.ChatLog
