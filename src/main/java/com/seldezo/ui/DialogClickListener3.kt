/*
 * Handles a dialog button click in one of three ways chosen by kind, casting host, target and
 * argument to what that kind needs. Kind 0 toggles a message's pinned state by launching
 * TogglePinTask on the IO dispatcher. Kind 1 runs the history view model's message action. Any
 * other kind passes a typed password to PasswordSignIn along with success and error callbacks.
 * Pairing a kind with objects of the wrong types throws ClassCastException.
 */
package com.seldezo.ui

import app.account3.PasswordSignIn
import android.content.DialogInterface
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.contacts.Group2
import app.ui.AppServices
import app.kotlin_result.AppUtils
import app.history3.MessageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.pinned.PinnedMessageDisplayItem
import utils.TimeProvider

class DialogClickListener3(
    val host: Any?,
    val target: Any?,
    val kind: Int,
    val argument: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val dialogHolder: AlertDialogHolder = host as MessageActionsDialog
                val controller = target as HistoryPanelController
                val msgItem = argument as MessageItem
                // The dialog is dismissed first, so it closes even when no Group2 contact is
                // selected and nothing else happens.
                dialogHolder.dismissDialog()
                val viewModel = controller.pinnedMessagesViewModel
                val currentContact = viewModel.selectedContact as? Group2
                if (currentContact != null) {
                    val isPinned = msgItem.isPinned()
                    val items = viewModel.items
                    // Pinning is allowed while fewer than three messages are pinned; with three
                    // listed, canPin is false.
                    val canPin = (items.value as List<*>).size < 3
                    val currentTime = (AppServices.timeProvider.get() as TimeProvider).uptimeMillis()
                    // The last listed pin; an empty list gives null here, so lastSecondsPinned
                    // becomes 0.
                    val lastItem = (items.value as List<*>).lastOrNull() as PinnedMessageDisplayItem?
                    val lastMessage = if (lastItem != null) lastItem.historyItem else null
                    val data = msgItem.pinnedData
                    // Ages are whole seconds by integer division: now 125000 ms and pinnedAt
                    // 120500 ms give 4, and a message with no pinned data counts as 0.
                    val secondsPinned = if (data != null) (currentTime - data.pinnedAt) / 1000 else 0L
                    val lastData = if (lastMessage != null) lastMessage.pinnedData else null
                    val lastSecondsPinned = if (lastData != null) {
                        (currentTime - lastData.pinnedAt) / 1000
                    } else {
                        0L
                    }
                    // Launched in the pinned view model's scope, so the task is cancelled when
                    // that model is cleared.
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = TogglePinTask(
                            isPinned,
                            viewModel,
                            msgItem,
                            currentContact,
                            canPin,
                            secondsPinned,
                            lastMessage,
                            lastSecondsPinned,
                            null
                        )
                    )
                }
            }
            1 -> {
                val dialogHolder: AlertDialogHolder = host as MessageActionsDialog
                val controller = target as HistoryPanelController
                val msgItem = argument as MessageItem
                dialogHolder.dismissDialog()
                val viewModel = controller.viewModel
                val contact = viewModel.contact
                // Without a current contact, the click only dismisses the dialog.
                if (contact != null) {
                    viewModel.messageActions.execute(msgItem, contact, viewModel.currentProfile())
                }
            }
            else -> {
                val activity = host as ProfileActivity
                val et = target as EditText
                val pwd = et.text.toString()
                // The keyboard is hidden and the handler dismissed before the progress status
                // appears and the password call starts.
                AppUtils.hideKeyboardFromView(et)
                (argument as ViewActionHandler).dismiss()
                activity.showStatus("delete_account_progress")
                (activity.dataProvider.get() as PasswordSignIn).invoke(
                    pwd,
                    { DeferredAction2(activity, 7).invoke() },
                    { code: Int -> ProfileTextChangeHandler(activity, 1).invoke(code) }
                )
            }
        }
    }
}
