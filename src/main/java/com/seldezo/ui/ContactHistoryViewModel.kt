package com.seldezo.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.localization.LocalizedStrings
import history.HistoryMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel

/**
 * View model of a contact's history screen, as the delete-history confirmation drives it: while
 * the account is signed in or connecting, the update and event channels are closed, the mode is
 * cleared, the progress text is shown and the history is deleted on the dispatcher.
 */
abstract class ContactHistoryViewModel : ViewModel() {
    /** The sign-in state of the account whose history is shown. */
    interface AccountState {
        fun isSignedIn(): Boolean
        fun isConnecting(): Boolean
    }

    abstract val account: AccountState
    abstract val updates: Channel<Any?>
    abstract val events: Channel<Any?>
    abstract val progressText: MutableLiveData<String>
    abstract val languageManager: LocalizedStrings
    abstract val dispatcher: CoroutineDispatcher

    abstract fun setMode(mode: HistoryMode)

    abstract suspend fun deleteHistory()
}
