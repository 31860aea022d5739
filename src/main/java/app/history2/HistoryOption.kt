package app.history2

import app.localization.LocalizedStrings

/**
 * value is what the dialog writes into autoDeleteDays when this option is chosen.
 */
interface HistoryOption {
    fun getLabel(locale: LocalizedStrings): String

    fun getWarning(locale: LocalizedStrings): String?

    fun getExplanation(locale: LocalizedStrings): String

    fun getWarningTitle(locale: LocalizedStrings): String?

    /** What choosing this option does: its warning where it has one, else its explanation. */
    fun getDetails(locale: LocalizedStrings): String = getWarning(locale) ?: getExplanation(locale)

    val value: Int
}
