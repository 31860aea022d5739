package app.status

/** The outcome of a contact invite request, under the name that the invite dialog's callbacks use. */
typealias ContactStatus = contactpicker.ContactPickerStatus
