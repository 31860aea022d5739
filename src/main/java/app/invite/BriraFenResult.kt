package app.invite

/**
 * The invite link result (app.invite2.InviteLinkResult) under the name that the contacts menu uses.
 */
typealias BriraFenResult = app.invite2.InviteLinkResult
