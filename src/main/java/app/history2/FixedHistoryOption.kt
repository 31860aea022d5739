/*
 * Describes the fixed history choices, picked by index: 0 is the "right away" option, 1 is
 * "never", and any other index is "sign out". Only index 0 has a warning and a warning title. The
 * others return null for both, so HistoryOption.getDetails falls back to their explanation.
 */
package app.history2

import app.localization.LocalizedStrings

class FixedHistoryOption(val index: Int) : HistoryOption {
    override fun getLabel(locale: LocalizedStrings): String {
        return when (index) {
            0 -> locale.getString("history_option_right_away")
            1 -> locale.getString("history_option_never")
            else -> locale.getString("history_option_sign_out")
        }
    }

    override fun getWarning(locale: LocalizedStrings): String? {
        return when (index) {
            0 -> locale.getString("history_warning_immediate")
            1 -> null
            else -> null
        }
    }

    override fun getExplanation(locale: LocalizedStrings): String {
        return when (index) {
            0 -> locale.getString("history_explanation_immediate")
            1 -> locale.getString("history_explanation_unlimited")
            else -> locale.getString("history_explanation_sign_out")
        }
    }

    /**
     * The number stored for the choice is 0 for index 0, -2 for index 1 and -1 for any other
     * index. This is the value HistoryOptionClickListener copies into autoDeleteDays.
     */
    override val value: Int
        get() = when (index) {
            0 -> 0
            1 -> -2
            else -> -1
        }

    override fun getWarningTitle(locale: LocalizedStrings): String? {
        return when (index) {
            0 -> locale.getString("history_warning_title_immediate")
            1 -> null
            else -> null
        }
    }
}
