package invitelink

import app.invite2.InviteLinkResult

/**
 * The server created the network's invite link.
 */
data class InviteLinkCreated(val link: String) : InviteLinkResult()
