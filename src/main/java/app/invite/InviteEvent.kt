package app.invite

/**
 * One-off event of the invite screen: show the share sheet, show an error, or set the prompt
 * flag.
 */
abstract class InviteEvent
