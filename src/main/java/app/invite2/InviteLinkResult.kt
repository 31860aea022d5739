package app.invite2

/**
 * Result of asking the server for the network's invite link.
 */
abstract class InviteLinkResult
