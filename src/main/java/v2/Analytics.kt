package v2

/**
 * Analytics of the team screens: the invite, channel creation and upgrade view models report
 * through it.
 */
interface Analytics {
    /**
     * An invite to [email] went out from [source] ("resend" for a resent one); [resend] is the
     * resend feature flag and [inviterName] the current account's display name, if it has one.
     */
    fun onInviteSent(email: String?, source: String, resend: Boolean, inviterName: String?)
}
