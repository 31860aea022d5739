package com.seldezo.ui

/**
 * The address book helper of the import screen in "pick contacts for a channel" mode: the
 * ContactInvitePicker, which hands picked contacts to the app's contact picker.
 */
typealias ContactPicker = ContactInvitePicker
