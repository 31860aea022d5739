/*
 * Pins or unpins a message in a channel, then reports the outcome. The job runs in the caller's
 * coroutine and its isDone flag counts as success. On success the pinned list is refreshed; on
 * failure an error toast is emitted. Analytics are recorded only if a contact is selected.
 */
package com.seldezo.ui

import androidx.lifecycle.viewModelScope
import app.contacts.Group2
import app.history3.MessageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import text.PlainText

internal suspend fun pinMessageAction(
    isUnpin: Boolean,
    vm: ChannelMessagesViewModel,
    messageItem: MessageItem,
    channel: Group2,
    shouldUnpinHistory: Boolean,
    now: Long,
    oldPin: MessageItem?,
    nowOldPin: Long,
) {
    val job =
        if (isUnpin) {
            vm.environment.messageStore.createUnpinJob(messageItem, channel)
        } else {
            vm.environment.messageStore.createPinJob(messageItem, channel)
        }

    // The job runs to completion before the result is read, so isDone already reflects the server
    // outcome.
    job.run()
    val success = job.isDone

    if (success) {
        // The refresh is launched on the IO dispatcher and not awaited, so this function may
        // return before the pinned list updates.
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.refreshPinnedMessages()
        }
    } else {
        val errorStringKey =
            if (isUnpin) {
                "pin_remove_message_error"
            } else {
                "pin_add_message_error"
            }
        val errorString = vm.languageManager.getString(errorStringKey)
        // emit suspends until the uiUpdates flow accepts the toast.
        vm.uiUpdates.emit(ErrorToastState(PlainText(errorString)))
    }

    with(vm) {
        selectedContact?.let {
            if (job.isDone) {
                if (isUnpin) {
                    analytics.onPinRemoved(messageItem, it, hasEnabledFeature(), now, false)
                } else if (shouldUnpinHistory) {
                    analytics.onMessagePinned(messageItem, it, hasEnabledFeature(), false)
                } else {
                    oldPin?.let { oldPinAnalytics ->
                        analytics.onPinRemoved(
                            oldPinAnalytics,
                            it,
                            hasEnabledFeature(),
                            nowOldPin,
                            true,
                        )
                    }
                    analytics.onMessagePinned(messageItem, it, hasEnabledFeature(), true)
                }
            } else {
                analytics.onPinServerFailed(messageItem, it, hasEnabledFeature())
            }
        }
    }
}
