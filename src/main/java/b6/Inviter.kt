package b6

/** Sends invites; the interface lives in app.ui2. */
typealias Inviter = app.ui2.InviteSender
