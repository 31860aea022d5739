/*
 * A history option that is a count of days or hours. Kind 1 treats amount as hours and any other
 * kind treats it as days, and value reports the total in hours. Labels, warnings and explanations
 * fill the same count and unit into localized format strings. Kind 0 uses a day unit word and
 * other kinds use the hours word.
 */
package app.history2

import app.localization.LocalizedStrings
import java.util.concurrent.TimeUnit

class TimedHistoryOption(
    val amount: Int,
    val kind: Int
) : HistoryOption {
    /**
     * Example: amount 2 with kind 0 gives 48, and amount 12 with kind 1 gives 12.
     */
    val hours = when (kind) {
        1 -> amount
        else -> TimeUnit.HOURS.convert(amount.toLong(), TimeUnit.DAYS).toInt()
    }

    override fun getLabel(locale: LocalizedStrings): String {
        return when (kind) {
            // The format string receives the count and then the unit word, for example 7 and the
            // plural day label.
            0 -> String.format(locale.getString("history_option_after"), amount, getUnitLabel(locale))
            else -> String.format(locale.getString("history_option_after"), amount, locale.getString("history_time_unit_hours"))
        }
    }

    override fun getWarning(locale: LocalizedStrings): String? {
        return when (kind) {
            0 -> String.format(locale.getString("history_warning"), amount, getUnitLabel(locale))
            else -> String.format(locale.getString("history_warning"), amount, locale.getString("history_time_unit_hours"))
        }
    }

    override fun getExplanation(locale: LocalizedStrings): String {
        return when (kind) {
            0 -> String.format(locale.getString("history_explanation"), amount, getUnitLabel(locale))
            else -> String.format(locale.getString("history_explanation"), amount, locale.getString("history_time_unit_hours"))
        }
    }

    /**
     * The value is in hours, unlike the 0, -1 and -2 codes of FixedHistoryOption.
     */
    override val value: Int
        get() = hours

    override fun getWarningTitle(locale: LocalizedStrings): String? {
        return when (kind) {
            0 -> locale.getString("history_warning_title")
            else -> locale.getString("history_warning_title")
        }
    }

    /**
     * Only an amount of exactly 1 gets the singular label; 0 and larger amounts use the plural.
     */
    fun getUnitLabel(locale: LocalizedStrings): String {
        return locale.getString(if (amount == 1) "history_time_unit_day" else "history_time_unit_days")
    }
}
