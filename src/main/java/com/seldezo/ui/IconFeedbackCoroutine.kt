package com.seldezo.ui

import addressbook.AddressBookContact
import contactpicker.ContactPickerStatus
import kotlinx.coroutines.delay

/**
 * Shows the result for 1 s on success or 5 s on failure, then dismisses the dialog.
 */
internal suspend fun iconFeedbackCoroutine(
    requestStatus: ContactPickerStatus,
    progressDialog: ProgressDialogHelper,
    settings: AddressBookContact,
    pickerDialog: ContactInvitePicker,
    listener: ContactUpdateListener
) {
    val icon = com.google.android.material.sidesheet.a_2.o(
        if (requestStatus.success) "success" else "ic_error"
    )

    progressDialog.setStatusText(requestStatus.status)
    progressDialog.setIcon(icon)
    delay(
        if (requestStatus.success) 1000L
        else 5000L
    )

    progressDialog.dismiss()
    // The favourite flag mirrors the outcome, so a failure clears it.
    settings.setFavorite(requestStatus.success)
    ContactListBase.onContactUpdated(settings, listener)
}
