package app.invite

/**
 * An invite screen event under the name that the screen's collector uses.
 */
typealias UpgradeEffect = InviteEvent
