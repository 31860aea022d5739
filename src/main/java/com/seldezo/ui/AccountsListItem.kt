package com.seldezo.ui

/** A row of the accounts list: an account group header or an account. */
interface AccountsListItem
