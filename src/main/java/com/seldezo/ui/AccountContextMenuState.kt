/*
 * Holds an account context menu's optional title, its untyped items and an optional parent
 * account.
 */
package com.seldezo.ui

import accounts.SharedAccountParent

data class AccountContextMenuState(
    val title: String?,
    val items: List<*>,
    val parentAccount: SharedAccountParent?,
)
