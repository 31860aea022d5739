/*
 * Turns a value from a settings entry or the model listener into a result chosen by caseIndex.
 * Cases 0 to 2 turn a config entry's value into its position in the retention, voice or image
 * list. Case 3 and any other index refresh the owner and return Unit.
 */
package app.history2

import app.dispatch2.ConfigEntry
import app.history5.HistoryRetentionPolicy

internal class HistoryEntryFunction(
    private val owner: HistoryViewModel,
    private val caseIndex: Int,
) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        when (caseIndex) {
            0 -> {
                val entry = input as ConfigEntry<*>
                return HistoryViewModel.indexOfDaysOption(
                    (entry.value as Number).toInt())
            }
            1 -> {
                val entry = input as ConfigEntry<*>
                val value = entry.value as Int?
                return HistoryViewModel.voiceSizeLimits.indexOfFirst {
                    value != null && it == value
                }
            }
            2 -> {
                val entry = input as ConfigEntry<*>
                val value = entry.value as Int?
                return HistoryViewModel.imageCountLimits.indexOfFirst {
                    value != null && it == value
                }
            }
            3 -> {
                val policy = input as HistoryRetentionPolicy?
                owner.bindData()
                return Unit
            }
            else -> {
                val integer = input as Int?
                owner.updateAutoDeleteSummary()
                return Unit
            }
        }
    }
}
