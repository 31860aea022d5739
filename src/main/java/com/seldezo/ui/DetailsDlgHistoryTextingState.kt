package com.seldezo.ui

/**
 * Snapshot of the texting bar's visibility and enabled flags. Only text and error may be null.
 */
internal data class DetailsDlgHistoryTextingState(
    val hint: String,
    val shown: Boolean,
    val enabled: Boolean,
    val sendButtonShown: Boolean,
    val sendButtonEnabled: Boolean,
    val pttButtonShown: Boolean,
    val imageButtonShown: Boolean,
    val imageButtonClickable: Boolean,
    val alertButtonShown: Boolean,
    val locationButtonShown: Boolean,
    val plusButtonShown: Boolean,
    val text: String?,
    val error: String?
) {
    /** The same state with other typed text, as the message box's watcher stores it. */
    fun withText(text: String?): DetailsDlgHistoryTextingState = copy(text = text)
}
