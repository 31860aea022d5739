/*
 * Runs one of two jobs on target, picked by mode. Mode 0 handles an AlertRequest's outcome on its
 * SendAlertActivity: it resets the sending state, shows a toast chosen by index and flag with the
 * contact's name as a link, and closes the screen after a dispatch alert. Any other mode sets the
 * current account's status on a ChatSession and, while its connection is paused, pushes that
 * status through updateContactStatus.
 */
package com.seldezo.ui

import alerts.AlertRequest
import app.session.ChatSession
import app.ui.AppServices
import app.ui.ContactNameFormatter
import core.SignInManager
import app.geom.DebugLog
import app.resources.StyleIds
import app.clock.IntentUtils

class SendAlertRunnable(
    val target: Any,
    val index: Int,
    val flag: Boolean,
    val enabled: Boolean,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val activity = (target as AlertRequest).activity as SendAlertActivity
                var dispatch = false
                // This is reset before the check, so it happens even when the result is not
                // handled.
                activity.sending = false
                if (activity.canHandleResult()) {
                    activity.dismissDialogHolder()
                    activity.sendButton?.isEnabled = true
                    val languageManager = AppServices.languageManager
                    // Index 0 gives the call failure key. Indexes 1, 3 and 4 give a sent_none key
                    // when flag is set and a failure key otherwise, with the ad hoc key only for
                    // 4. Any other index shows no toast.
                    val key = when (this.index) {
                        0 -> "toast_call_alert_failed"
                        1, 3, 4 -> {
                            if (this.flag) {
                                // dispatch becomes true only here, for index 1, 3 or 4 with both
                                // flag and enabled set. It also selects uiManager's toast and
                                // finishing the activity.
                                dispatch = this.enabled
                                if (dispatch) "toast_dispatch_alert_sent_none" else "toast_channel_alert_sent_none"
                            } else {
                                if (this.index == 4) "toast_adhoc_alert_failed" else "toast_channel_alert_failed"
                            }
                        }
                        else -> null
                    }
                    val message = key?.let { languageManager.getString(it) }

                    if (message != null) {
                        val contactName = (activity.displayNameProvider.get() as ContactNameFormatter).displayName(activity.contact)

                        // Index 0 texts use the %user% placeholder and the others use %name%.
                        val text = UiUtils.formatLink(
                            activity,
                            message,
                            if (index == 0) "%user%" else "%name%",
                            contactName,
                            if (IntentUtils.isDarkTheme(activity)) StyleIds.TextStyle_White_Link else StyleIds.TextStyle_Black_Link
                        )

                        if (dispatch) {
                            activity.uiManager.postToast(text, null)
                        } else {
                            activity.showToast(text)
                        }
                    }

                    if (dispatch) {
                        activity.finish()
                    }
                }
            }
            else -> {
                val session = this.target as ChatSession
                val alertIndex = this.index
                // Only 2 to 5 are kept, so an index of 0, 1 or 7 becomes 2.
                val alertType = if (alertIndex == 2 || alertIndex == 3 || alertIndex == 4 || alertIndex == 5) alertIndex else 2

                val account = session.accountManager.getCurrent()
                val currentAlertStatus = account.status
                val alertStateBefore = account.statusFlag()
                // This is true only for type 2 with flag set, so index 3 with flag set stores
                // false.
                val alertStatusBeforeSend = flag && alertType == 2

                account.setStatus(alertType, alertStatusBeforeSend)

                var needsSessionRefresh: Boolean
                // When status and flag are both unchanged, enabled alone decides the refresh.
                if (currentAlertStatus == account.status && alertStateBefore == account.statusFlag()) {
                    needsSessionRefresh = enabled
                } else {
                    val signInManager = session.callProvider.get() as SignInManager
                    // On a change, the call manager's default contact becomes the selection while
                    // a sign-in workflow runs, and null otherwise.
                    val notificationContact = if (signInManager.isWorkflowRunning()) session.selection.getContact() else null
                    session.callManager.setDefaultContact(notificationContact)
                    needsSessionRefresh = true
                }

                val connectionState = session.connectionState

                if (connectionState.isPaused()) {
                    // Any set flag clears all three and forces a refresh, so updateContactStatus
                    // always receives three falses.
                    if (connectionState.callActive || connectionState.foregroundVisible || connectionState.screenLocked) {
                        connectionState.callActive = false
                        connectionState.foregroundVisible = false
                        connectionState.screenLocked = false
                        needsSessionRefresh = true
                    }

                    if (needsSessionRefresh) {
                        DebugLog.log(24, session)
                        if (session.updateContactStatus(
                                connectionState.callActive,
                                connectionState.foregroundVisible,
                                connectionState.screenLocked,
                                null,
                                session.contactStore
                            )
                        ) {
                            session.refreshAccountData(true)
                        }
                    }
                }
            }
        }
    }
}
