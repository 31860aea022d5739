package com.seldezo.ui

/**
 * One account row of the account list: the account, its image, the title and subtitle shown,
 * whether an SSO user is bound to it, and whether it is the current account. It is the row that
 * the accounts list content draws (AccountItem).
 */
typealias AccountListEntry = AccountItem
