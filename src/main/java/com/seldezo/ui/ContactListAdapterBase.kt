package com.seldezo.ui

/**
 * The address book helper of the import screen for one channel: ContactPickerModel, built from
 * the channel, the account supplier and the list providers.
 */
typealias ContactListAdapterBase = ContactPickerModel
