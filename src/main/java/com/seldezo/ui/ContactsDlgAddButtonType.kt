package com.seldezo.ui

/** What the users screen's add button offers: the same choices as AddContactButtonState. */
typealias ContactsDlgAddButtonType = AddContactButtonState
