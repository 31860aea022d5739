/*
 * Holds the providers and contact picker used for inviting contacts, along with the current
 * invitation job. Clearing the view model stops that job's pending work.
 */
package com.seldezo.ui

import androidx.lifecycle.ViewModel
import app.account3.AccountSupplier
import contactpicker.ContactPicker
import inject.Provider
import app.localization.LocalizedStrings
import notifications.ContactInvitationNotificationManager
import app.ui.AppController
import app.ui.PlaybackBridge

/*** 邀请 */
class ContactInvitationViewModel(
    val contactInvitationNotificationManagerProvider: Provider<ContactInvitationNotificationManager>,
    val powerManagerProvider: Provider<PlaybackBridge>,
    val languageManagerProvider: Provider<LocalizedStrings>,
    val activeAccountUseCase: AccountSupplier,
    val uiManagerProvider: Provider<AppController>,
    val contactPicker: ContactPicker,
) : ViewModel() {
    /**
     * Null until a job is assigned, and only the job held here at clear time is stopped.
     */
    var invitationJob: ContactListBase? = null

    override fun onCleared() {
        super.onCleared()
        invitationJob?.stopPendingWork()
    }

}
