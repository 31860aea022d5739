package com.seldezo.ui

/** Accounts list item for a named group. */
data class AccountGroupItem(
    val name: String
) : AccountsListItem
