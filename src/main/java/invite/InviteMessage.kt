package invite

/** A message that the invite-coworkers screen shows to the user, such as why the link failed. */
data class InviteMessage(val text: String)
