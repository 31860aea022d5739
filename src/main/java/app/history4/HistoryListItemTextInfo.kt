/*
 * Holds the text, links and button fields shown for one history list item.
 */
package app.history4

data class HistoryListItemTextInfo(
    val text: CharSequence?,
    val links: List<Pattern>?,
    val buttonText: String?,
    val buttonEnabled: Boolean,
    val buttonType: AppLog?,
    val buttonUrl: String?
)
