package com.seldezo.ui

import androidx.lifecycle.ViewModel
import app.account3.AccountSupplier
import contactpicker.ContactPicker

/*** 邀请 */
class ContactInvitationViewModel(
    val contactInvitationNotificationManagerProvider: Provider2<*>,
    val powerManagerProvider: Provider2<*>,
    val languageManagerProvider: Provider2<*>,
    val activeAccountUseCase: AccountSupplier,
    val uiManagerProvider: Provider2<*>,
    val contactPicker: ContactPicker,
) : ViewModel() {
    /**
     * Null means no work to stop on clear.
     */
    var invitationJob: ContactListBase? = null

    override fun onCleared() {
        super.onCleared()
        invitationJob?.stopPendingWork()
    }

}
