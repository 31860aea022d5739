package invites

/**
 * Where a contact request stands: still pending, or accepted (ContactRequestAction.ACCEPT).
 * SwitchMapHolder keeps the ordinal table of the switches over it.
 */
enum class InviteState {
    PENDING,
    ACCEPTED
}
