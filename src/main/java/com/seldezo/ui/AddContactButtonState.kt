package com.seldezo.ui

/** What the users tab's button offers: creating a user, or upgrading to the enterprise plan. */
enum class AddContactButtonState {
    CREATE_USER,
    UPGRADE_TO_ENTERPRISE
}
