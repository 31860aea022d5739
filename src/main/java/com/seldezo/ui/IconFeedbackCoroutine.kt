package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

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

    progressDialog.setMessage(requestStatus.status)
    progressDialog.setIcon(icon)
    delay(
        if (requestStatus.success) 1000L
        else 5000L
    )

    progressDialog.dismiss()
    // The favourite flag mirrors the outcome, so a failure clears it.
    settings.isFavorite = requestStatus.success
    ContactListBase.hideContact(settings, listener)
}

/**
 * The coroutine body launched after an invite request: it runs iconFeedbackCoroutine with the
 * request's status. The last argument is the continuation slot of the launching call and is not
 * used.
 */
class IconFeedbackCoroutine(
    private val requestStatus: ContactPickerStatus,
    private val progressDialog: ProgressDialogHelper,
    private val settings: AddressBookContact,
    private val pickerDialog: ContactInvitePicker,
    private val listener: ContactUpdateListener,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        iconFeedbackCoroutine(requestStatus, progressDialog, settings, pickerDialog, listener)
    }
}
