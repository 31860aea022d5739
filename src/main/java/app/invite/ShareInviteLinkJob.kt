/*
 * Disables the invite button, then lets the view model share the link, which emits the share-sheet
 * event and re-enables the button.
 */
package app.invite

import kotlinx.coroutines.CoroutineScope

class ShareInviteLinkJob(
    private val viewModel: InviteViewModel2,
    private val link: String
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        val flow = viewModel.stateFlow
        flow.value = flow.value.copy(inviteButtonEnabled = false)
        viewModel.shareInviteLink(link)
    }
}
