/*
 * Declares a single read-only switch that turns off inviting friends.
 */
package app.dispatch2

interface InviteFlags {
    val isInviteFriendsDisabled: Boolean
}
