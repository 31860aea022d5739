/*
 * Immutable data holding an invite screen's texts, the invite button's enabled flag and a dialog's
 * texts.
 */
package app.invite2

data class BriraFenCoworkersViewState(
        val title: String,
        val subtitle: String,
        val inviteButtonText: String,
        val inviteButtonEnabled: Boolean,
        val nextButtonText: String,
        @JvmField val continueWithoutInvitingDialogTitleText: String,
        val continueWithoutInvitingDialogBodyText: String,
        val continueWithoutInvitingDialogCancelText: String,
        val continueWithoutInvitingDialogContinueText: String
)
