package com.seldezo.ui

/**
 * What the accounts screen shows around its list: whether the add and QR buttons show, and the
 * screen's texts.
 */
data class AccountsUiState(
    @JvmField val showAddButton: Boolean,
    @JvmField val showQrButton: Boolean,
    @JvmField val localization: Localization
) {
    data class Localization(
        @JvmField val title: String,
        @JvmField val addButtonContentDescription: String,
        @JvmField val qrButtonContentDescription: String,
        @JvmField val emptyText: String
    )
}
