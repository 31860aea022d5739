/*
 * Dispatches values emitted by a flow to one of several screens, with kind fixing how both the
 * value and node are cast. Kind 0 maps chat events, by numeric type, onto history reloads and
 * refreshes and onto status and menu updates of a ChatViewModel. Kinds 1 to 6 handle channel
 * messages, a report title, SSO button texts, account events, signup results and dialog
 * cancelling. Any other kind treats the value as a voice command result. Each branch casts without
 * checking, so a node or value of the wrong class for its kind fails with ClassCastException.
 */
package com.seldezo.ui

import analytics.AnalyticsEvents
import clientevents.HistoryChangedEvent
import clientevents.HistoryItemEvent
import clientevents.HistoryItemsUpdatedEvent
import clientevents.StatusEvent
import clientevents.UserPairEvent
import contacts.Contact
import events.AccountEvent
import events.ContactChangeEvent
import events.ErrorEvent
import app.event.Event
import history.HistoryItemImpl
import kotlinx.coroutines.flow.FlowCollector
import modes.ScreenMode
import signup.SignupCompleted
import app.core2.CommandResult
import app.core2.CountState
import app.core2.ReadyResult
import app.core2.WrappedState
import voice.InitializationError
import voice.RecordingError

class ScreenEventHandler(
    val node: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * kind is fixed at construction, so one handler instance always takes the same outer branch.
     * Its only state is node and kind, and every change it makes lands on node.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as Event
                val type = event.type
                val viewModel = node as ChatViewModel
                when (type) {
                    1 -> viewModel.refreshHistory()
                    24 -> viewModel.updateStatus()
                    // Type 69 reloads only while a contact is open. With none open, the event is
                    // ignored.
                    69 -> if (viewModel.contact != null) {
                        viewModel.reloadHistory(null)
                    }
                    71 -> viewModel.reloadContact()
                    85 -> {
                        val userEvent = event as UserPairEvent
                        val contact = viewModel.contact
                        // Refreshes only for a contact of type 1 whose name equals the event's
                        // sender, when the event's recipient is the current user. Both checks
                        // ignore case, and null names count as empty strings, so a null fromName
                        // and a null contact name match.
                        if (contact != null && contact.type == 1) {
                            val name = contact.name
                            if ((userEvent.fromName ?: "").compareTo(name ?: "", ignoreCase = true) == 0) {
                                val username = viewModel.accounts.getCurrent().username
                                if ((userEvent.toName ?: "").compareTo(username ?: "", ignoreCase = true) == 0) {
                                    viewModel.refreshHistory()
                                }
                            }
                        }
                    }
                    // Each of the playback and selection holders is handled on its own. A holder
                    // with no message is skipped, and otherwise its message is refreshed at most
                    // once, on the first item that isSameAs it. Items are cast to HistoryItemImpl
                    // during the search.
                    108 -> {
                        val items = (event as HistoryItemsUpdatedEvent).items
                        val playbackHolder = viewModel.playbackHolder
                        val playbackMessage = playbackHolder.message
                        if (playbackMessage != null) {
                            for (item in items) {
                                if (playbackMessage.isSameAs(item as HistoryItemImpl)) {
                                    viewModel.refreshMessage(playbackHolder, playbackMessage, false)
                                    break
                                }
                            }
                        }
                        val selectionHolder = viewModel.selectionHolder
                        val selectionMessage = selectionHolder.message
                        if (selectionMessage != null) {
                            for (item in items) {
                                if (selectionMessage.isSameAs(item as HistoryItemImpl)) {
                                    viewModel.refreshMessage(selectionHolder, selectionMessage, false)
                                    break
                                }
                            }
                        }
                    }
                    179, 182 -> viewModel.onLanguageChanged()
                    6 -> {
                        // The mode is reset to NONE only when the account is disconnected. The
                        // four updates below run in every case.
                        if (viewModel.accounts.isDisconnected().value) {
                            viewModel.setMode(ScreenMode.NONE)
                        }
                        viewModel.updateStatus()
                        viewModel.updatePermissions()
                        viewModel.updateMenu()
                        viewModel.refreshControls()
                    }
                    7 -> {
                        val contact = viewModel.contact
                        // History is touched only while the open contact is found in the current
                        // account's contact list. requiresReload decides between a full reload and
                        // a refresh; the other contact events of this type (a contact set, a
                        // channel's users) only refresh.
                        if (viewModel.accounts.getCurrent().contactList().resolve(contact) != null) {
                            if ((event as? ContactChangeEvent)?.requiresReload() == true) {
                                viewModel.reloadHistory(null)
                            } else {
                                viewModel.refreshHistory()
                            }
                        }
                    }
                    41, 42 -> viewModel.reloadHistory(null)
                    43 -> {
                        val contact = viewModel.contact
                        if (contact != null) {
                            val changedEvent = event as HistoryChangedEvent
                            // Added or changed items of this contact force a full reload
                            val added = changedEvent.added
                            // The scan over changed runs only if added found nothing, and the scan
                            // over deleted only if neither did. So deletedForContact stays false
                            // whenever matchesContact is true.
                            var matchesContact = false
                            if (added != null) {
                                for (item in added) {
                                    if ((item as HistoryItemImpl).belongsTo(contact)) {
                                        matchesContact = true
                                        break
                                    }
                                }
                            }
                            val changed = changedEvent.changed
                            if (changed != null && !matchesContact) {
                                for (item in changed) {
                                    if ((item as HistoryItemImpl).belongsTo(contact)) {
                                        matchesContact = true
                                        break
                                    }
                                }
                            }
                            val deleted = changedEvent.deleted
                            var deletedForContact = false
                            if (deleted != null && !matchesContact) {
                                for (item in deleted) {
                                    if ((item as HistoryItemImpl).belongsTo(contact)) {
                                        deletedForContact = true
                                        break
                                    }
                                }
                            }
                            // A negative list position also forces a reload. Example: no added or
                            // changed item belongs to the contact, but position is -1. reload is
                            // then true, and the reason is ITEMS_ADDED only if added is non-empty,
                            // otherwise null.
                            val reload = matchesContact or (viewModel.listState.value.position < 0)
                            if (reload) {
                                viewModel.reloadHistory(
                                    if (added != null && added.isNotEmpty()) HistoryReloadReason.ITEMS_ADDED else null
                                )
                            } else if (deletedForContact) {
                                viewModel.refreshHistory()
                                viewModel.refreshControls()
                            }
                            // Runs only when no reload happened and the event asks to replace the
                            // selection. The row at selectedIndex is rebuilt from createEntry: an
                            // index at or past the end appends, and a null entry removes the
                            // existing row. A negative index leaves the list unchanged, although
                            // the state is still reassigned with a copy.
                            if (!reload && changedEvent.replaceSelected) {
                                val historyState = viewModel.historyState
                                // Edits go to a mutable copy, so the current state value is
                                // untouched until the copy is assigned. A null items list starts
                                // from empty.
                                val list = (historyState.value.items ?: emptyList()).toMutableList()
                                val index = viewModel.selectedIndex
                                if (index >= 0) {
                                    val entry = viewModel.createEntry(contact) as ListItem?
                                    if (entry != null) {
                                        if (index >= list.size) {
                                            list.add(entry)
                                        } else {
                                            list[index] = entry
                                        }
                                    } else if (index < list.size) {
                                        list.removeAt(index)
                                    }
                                }
                                historyState.value = historyState.value.copy(items = list)
                            }
                        }
                    }
                    44 -> {
                        val itemEvent = event as HistoryItemEvent
                        // Only non-local item events are considered, and of those only items that
                        // belong to the open contact.
                        if (!itemEvent.local) {
                            val item = itemEvent.item
                            if (item != null && item.belongsTo(viewModel.contact)) {
                                viewModel.refreshHistory()
                            }
                        }
                    }
                    132 -> throw ClassCastException()
                    133 -> throw ClassCastException()
                    134 -> throw ClassCastException()
                }
            }
            1 -> {
                // A null pair is ignored. Otherwise the first element must be a Contact and the
                // second a list of message items, and both are cast without checks.
                val pair = value as Pair<*, *>?
                if (pair != null) {
                    val contact = pair.first as Contact
                    val entries = pair.second as List<*>
                    (node as ChannelMessagesViewModel).updateIfSelected(contact, entries as List<app.history3.MessageItem>)
                }
            }
            2 -> {
                val title = (value as ReportProblemViewState).activityTitle
                (node as ReportProblemActivity).setTitle(title)
            }
            3 -> {
                // Only type 179 is handled, and it resets both SSO button texts from the language
                // manager. Every other event type is dropped.
                if ((value as Event).type == 179) {
                    val viewModel = node as SsoLoginViewModel
                    val languageManager = viewModel.languageManager
                    viewModel.continueButtonText.value = languageManager.getString("login_continue_with_sso")
                    viewModel.signInButtonText.value = languageManager.getString("login_sign_in_with_sso")
                }
            }
            4 -> {
                val event = value as Event
                val type = event.type
                val viewModel = node as AccountViewModel
                // Type 2 stores the event only if it is an AccountEvent for the same account. Type
                // 113 copies a StatusEvent's status, and type 179 calls onLanguageChanged. Any
                // other type, or an event of the wrong class, is ignored.
                if (type == 2) {
                    val accountEvent = event as? AccountEvent
                    if (accountEvent != null && viewModel.accountManager.isSameAccount(accountEvent.account)) {
                        viewModel.lastEvent.value = event
                    }
                } else if (type == 113) {
                    val statusEvent = event as? StatusEvent
                    if (statusEvent != null) {
                        viewModel.status.value = statusEvent.status
                    }
                } else if (type == 179) {
                    viewModel.onLanguageChanged()
                }
            }
            5 -> {
                val event = value as Event
                val fragment = node as SignupFragment
                when (event.type) {
                    // Hides progress, posts SignupCompleted and finishes the activity, and does so
                    // only while the activity is active.
                    2 -> if (fragment.isActivityActive()) {
                        fragment.getSignupActivity().hideProgress()
                        fragment.getSignupActivity().events.get().post(SignupCompleted())
                        fragment.getSignupActivity().finish()
                    }
                    80 -> {
                        // Types 80, 19 and 20 clear checkingUsername whether or not the activity
                        // is active. Only the UI calls wait for isActivityActive.
                        fragment.checkingUsername = false
                        val errorEvent = event as? ErrorEvent
                        if (errorEvent != null && fragment.isActivityActive()) {
                            val errorCode = errorEvent.errorCode
                            var message = errorEvent.errorMessage
                            // The error text falls back in two steps. An empty message with error
                            // code 6 takes the signup_username_cant_check string. If the text is
                            // still empty, the language manager's text for the code is shown.
                            if (message.isNullOrEmpty() && errorCode == 6) {
                                message = fragment.languageManager.getString("signup_username_cant_check")
                            }
                            val text = if (message.isNullOrEmpty()) {
                                fragment.languageManager.getErrorMessage(errorCode, null).toString()
                            } else {
                                message
                            }
                            fragment.getSignupActivity().showToast(text)
                        }
                    }
                    19 -> {
                        fragment.checkingUsername = false
                        fragment.clearUsernameError()
                        if (fragment.isActivityActive()) {
                            fragment.getSignupActivity().hideProgress()
                            fragment.getSignupActivity().showToast(fragment.languageManager.getString("signup_username_available"))
                        }
                    }
                    20 -> {
                        fragment.checkingUsername = false
                        // The username error is shown even when the activity is inactive, while
                        // hiding progress still needs an active activity.
                        fragment.showUsernameError(fragment.languageManager.getString("signup_username_not_available"))
                        if (fragment.isActivityActive()) {
                            fragment.getSignupActivity().hideProgress()
                        }
                    }
                }
            }
            6 -> {
                // Only true cancels the dialog, and a missing dialog is skipped.
                if (value as Boolean) {
                    val dialog = (node as VoiceCommandsActivity).dialog
                    dialog?.cancel()
                }
            }
            else -> {
                // Any kind not matched above is a voice command result, and a value of another
                // type fails at this cast.
                val state = value as CommandResult
                val viewModel = node as VoiceCommandsViewModel
                // Tracks the ready analytics event at most once per view model, guarded by
                // uiActiveReported.
                if (state is ReadyResult && !viewModel.uiActiveReported) {
                    viewModel.uiActiveReported = true
                    viewModel.analyticsTracker.track(AnalyticsEvents.VOICE_COMMANDS_UI_ACTIVE)
                }
                val languageManager = viewModel.languageManager
                // Only the two error states produce error text. Every other state clears it to
                // null.
                val errorText = if (state is InitializationError) {
                    languageManager.getString("voice_commands_initialization_error")
                } else if (state is RecordingError) {
                    languageManager.getString("voice_commands_recording_error")
                } else {
                    null
                }
                val uiState = viewModel.uiState
                // errorText is written only when it changes, while statusText is written on every
                // emission. Example: two RecordingError results in a row write errorText once and
                // statusText twice.
                if (errorText != uiState.value.errorText) {
                    uiState.value = uiState.value.copy(errorText = errorText)
                }
                uiState.value = uiState.value.copy(statusText = viewModel.statusFor(state))
                // Non-count states set the countdown to 0. The sound below starts only for a
                // WrappedState whose inner state is a CountState, not for a bare CountState.
                val countdown: Int = if (state is CountState) state.count else 0
                viewModel.countdown.value = countdown
                if (state is WrappedState && state.inner is CountState) {
                    viewModel.countdownSound.start()
                }
            }
        }
    }
}
