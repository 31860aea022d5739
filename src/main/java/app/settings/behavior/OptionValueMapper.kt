/*
 * Converts the activate setting between its stored string and its option index. Mode 0 takes a
 * ConfigEntry whose value is a String and returns the matching activateOptions position, or -1
 * when none matches. Any other mode takes an Int and returns the stored string at that position,
 * or the setting's default value when the index is outside 0..2.
 */
package app.settings.behavior

import app.dispatch2.ConfigEntry

class OptionValueMapper(
    private val viewModel: BehaviorViewModel,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val entry = o as ConfigEntry<*>
                val value = entry.value as String
                val options = BehaviorViewModel.activateOptions
                var i1 = 0
                var result: Int
                // The scan stops at the first match, so "always" yields 1, and it ends with -1
                // after three misses.
                while (true) {
                    result = -1
                    if (i1 < 3) {
                        if (options[i1].first == value) {
                            result = i1
                            break
                        }
                        i1++
                        continue
                    } else {
                        break
                    }
                }
                result
            }
            else -> {
                val intValue = o as Int
                if (intValue >= 0 && intValue < 3) {
                    BehaviorViewModel.activateOptions[intValue].first
                } else {
                    viewModel.activateSetting.defaultValue
                }
            }
        }
    }
}
