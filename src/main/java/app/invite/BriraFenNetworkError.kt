package app.invite

/**
 * The network failure of an invite link request, under the name that the contacts menu uses.
 */
typealias BriraFenNetworkError = app.invite2.InviteLinkNetworkError
