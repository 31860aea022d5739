package app.history4

import app.localization.LocalizedStrings

/**
 * The return type depends on the variant: HistoryListItemTextInfo for 0 to 3, otherwise a String.
 */
class HistoryMessageFormatter(private val variant: Int) :
    (CharSequence?, List<String>?, String?, Boolean, AppLog?, String?, LocalizedStrings) -> Any {

    // Variants 0 to 3 build the list item text info; any other variant formats the plain message text.
    override operator fun invoke(
        badgeName: CharSequence?,
        lines: List<String>?,
        customName: String?,
        isGroup: Boolean,
        scope: AppLog?,
        id: String?,
        strings: LocalizedStrings,
    ): Any {
        var result = badgeName ?: ""
        when (variant) {
            0, 1, 2, 3 -> {
                return HistoryListItemTextInfo(badgeName, lines, customName, isGroup, scope, id)
            }
            else -> {
                // Both values are needed; otherwise the badge text, or an empty string, comes back
                // unchanged. The %text% and %name% placeholders match case-sensitively.
                if (badgeName != null && customName != null) {
                    result = strings.getString("history_message_with_button_mock")
                        .replace("%text%", badgeName.toString(), false)
                        .replace("%name%", customName, false)
                }
            }
        }

        return result.toString()
    }
}
