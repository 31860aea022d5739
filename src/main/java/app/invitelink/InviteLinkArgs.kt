package app.invitelink

/**
 * Arguments of an invite link request: the suffix that is appended to the link the server returns.
 */
data class InviteLinkArgs(val suffix: String)
