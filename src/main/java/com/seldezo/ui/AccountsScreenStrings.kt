package com.seldezo.ui

/** Localized texts of the account list screen. */
data class AccountsScreenStrings(
    val title: String,
    val addButton: String,
    val scanQrCode: String,
    val emptyText: String
)
