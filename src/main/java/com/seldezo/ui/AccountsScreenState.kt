package com.seldezo.ui

/**
 * Screen flags of the account list and its localized strings. removeEnabled needs the accounts
 * unlocked and removal enabled; adding and scanning need only the accounts unlocked.
 */
data class AccountsScreenState(
    val removeEnabled: Boolean,
    val addEnabled: Boolean,
    val scanEnabled: Boolean,
    val strings: AccountsScreenStrings
) {
    /** The same flags under the names of the header's buttons: add, QR scan and delete. */
    fun copy(showAddButton: Boolean, showQrButton: Boolean, showDeleteButton: Boolean): AccountsScreenState =
        copy(removeEnabled = showDeleteButton, addEnabled = showAddButton, scanEnabled = showQrButton)
}
