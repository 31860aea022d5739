package app.history4

/**
 * What the truncation row of the history shows: a description of why older history is hidden,
 * and an optional link (its target and its text) that opens where more history can be had.
 */
data class TruncationViewModel(
    val description: CharSequence?,
    val link: String?,
    val linkText: CharSequence?
)
