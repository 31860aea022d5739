package app.history4

import app.localization.LocalizedStrings

/**
 * The return type depends on the variant: HistoryListItemTextInfo for 0 to 3, otherwise a String.
 */
class HistoryMessageFormatter(private val variant: Int) :
    (CharSequence?, List<*>?, String?, Boolean, Any?, String?, LocalizedStrings) -> Any {

    /**
     * The form that the compiled list items pass for a reference to a builder's produceTextInfo
     * (arity, receiver, owner, name, signature, flags): the variant alone picks the work, and
     * variants 0 to 3 build the text info as produceTextInfo does.
     */
    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, variant: Int) : this(variant)

    // Variants 0 to 3 build the list item text info; any other variant formats the plain message text.
    override operator fun invoke(
        badgeName: CharSequence?,
        lines: List<*>?,
        customName: String?,
        isGroup: Boolean,
        scope: Any?,
        id: String?,
        strings: LocalizedStrings,
    ): Any {
        var result = badgeName ?: ""
        when (variant) {
            0, 1, 2, 3 -> {
                @Suppress("UNCHECKED_CAST")
                return HistoryTextBuilder.produceTextInfo(badgeName ?: "", lines as List<app.links.LinkSpan>?, customName, isGroup, scope, id, strings)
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
