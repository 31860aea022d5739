package com.seldezo.ui

/**
 * Every field is mutable and defaults to empty text or false.
 */
data class EmptyState(
    var titleText: String = "",
    var bodyText: String = "",
    var buttonText: String = "",
    var isMesh: Boolean = false,
    var hasContacts: Boolean = false
) {
    /** A model with no button text is minimal: the empty view then shows no image and no button. */
    val minimal: Boolean
        get() = buttonText.isEmpty()
}
