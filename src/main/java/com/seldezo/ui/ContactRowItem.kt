package com.seldezo.ui

/** A data row of the accounts list content (as opposed to a section header): an AccountItem. */
typealias ContactRowItem = AccountItem
