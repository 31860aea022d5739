package com.seldezo.ui

/**
 * The accounts as the QR sign-in builder starts them: no accounts, nothing selected, no menu, not
 * busy, no error. The (marker, mask) constructor builds this all-default state.
 */
data class AccountsState(
    val accounts: List<Any> = emptyList(),
    val selected: Any? = null,
    val menu: AccountContextMenuState? = null,
    val busy: Boolean = false,
    val error: String? = null
) {
    constructor(marker: Any?, mask: Int) : this()
}
