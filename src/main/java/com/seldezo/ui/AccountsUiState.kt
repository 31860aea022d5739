package com.seldezo.ui

/**
 * What the accounts screen shows around its list: whether the add and QR buttons show, and the
 * screen's texts.
 */
data class AccountsUiState(
    val showAddButton: Boolean,
    val showQrButton: Boolean,
    val localization: Localization
) {
    data class Localization(
        val title: String,
        val addButtonContentDescription: String,
        val qrButtonContentDescription: String,
        val emptyText: String
    )
}
