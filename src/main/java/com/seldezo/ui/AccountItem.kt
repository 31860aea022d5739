package com.seldezo.ui

import app.account3.Account2
import app.account3.AccountListener

/**
 * account is nullable, so a row can be shown without an account.
 */
data class AccountItem(
    val account: Account2?,
    val profileImage: AccountListener?,
    val displayName: String,
    val secondaryInfo: String?,
    val showLock: Boolean,
    val showRadioButton: Boolean
) : EmptyMarker
