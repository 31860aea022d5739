package com.seldezo.ui

/**
 * Immutable; equality compares title, emptyText and addButtonType.
 */
internal data class ContactsDlgScreenUsersViewState(
    val title: String,
    val emptyText: String,
    val addButtonType: ContactsDlgAddButtonType?,
) {
    /** The add button's offer, under the name that the users tab reads. */
    val buttonState: ContactsDlgAddButtonType? get() = addButtonType
}
