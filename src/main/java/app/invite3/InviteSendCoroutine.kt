/*
 * Applies a finished invite request to InviteViewModel. Failure shows the error text and clears
 * the status and the busy flag. Success shows the sent message and accept icon, may add a done
 * action, then marks the view model done after a pause.
 */
package app.invite3

import app.log.AppUtils
import app.plugins2.TextPayload
import app.ui.ViewIds

import com.seldezo.invitecoworker.InviteResponse
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.plugininvite.SeldezoWorkInvitePayload

import kotlinx.coroutines.delay

class InviteSendCoroutine(
    private val success: Boolean,
    private val viewModel: InviteViewModel,
    private val response: InviteResponse,
    private val payload: SeldezoWorkInvitePayload
) {
    suspend fun send() {
        if (!success) {
            val text = viewModel.errorFor(response, payload)
            // A null error text is shown as empty.
            viewModel.errorText.setValue(text ?: "")
            viewModel.status.setValue(null)
            viewModel.isBusyState.setValue(false)
        } else {
            val environment = viewModel.environment
            viewModel.status.setValue(environment.languageManager.getString("invite_sent"))
            viewModel.iconState.setValue(environment.contacts.getDrawable("ic_accept"))
            val extras = viewModel.extras
            // Missing extras or an absent flag are not true, so the done action is added only when
            // the flag is set.
            if (extras?.getBoolean("com.seldezo.plugininvite.SHOW_SKIP") == true) {
                val doneLabel = environment.languageManager.getString("button_done")
                val payload = TextPayload(ViewIds.menu_skip, null, null, doneLabel, Cancelable(viewModel, 1))
                viewModel.progressState.setValue(AppUtils.singletonList2(payload))
            }
            // Leave the confirmation visible for a moment before finishing
            delay(1000L)
            // Runs after the one-second delay, so cancelling this coroutine during the pause
            // leaves isDone unset.
            viewModel.isDone.postValue(true)
        }
    }
}
