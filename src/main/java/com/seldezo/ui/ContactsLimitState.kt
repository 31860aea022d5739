package com.seldezo.ui

/**
 * Whether the account has reached what its plan lets it add (its users tab then offers the upgrade
 * instead of creating users), and what the add button offers.
 */
data class ContactsLimitState(val limitReached: Boolean, val buttonState: AddContactButtonState?)
