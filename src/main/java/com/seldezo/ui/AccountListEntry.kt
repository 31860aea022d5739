package com.seldezo.ui

import app.account3.Account
import app.account3.AccountListener

/**
 * One account row of the account list: the account, its image, the title and subtitle shown,
 * whether an SSO user is bound to it, and whether it is the current account.
 */
data class AccountListEntry(
    val account: Account?,
    val image: AccountListener?,
    val title: String?,
    val subtitle: String?,
    val hasSsoUser: Boolean,
    val isCurrent: Boolean
)
