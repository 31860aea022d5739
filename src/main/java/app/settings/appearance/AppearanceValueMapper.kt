/*
 * Converts values between AppearanceViewModel's LiveData and its stored settings, or reacts to a
 * LiveData change, with kind choosing which case runs.
 */
package app.settings.appearance

import app.clock.ChannelState

class AppearanceValueMapper(
    private val self: AppearanceViewModel,
    private val kind: Int
) : (Any?) -> Any? {
    // kind selects which view value is converted and how
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // An index below zero or past the list end, such as -1 from a failed language
                // lookup, yields an empty key.
                val index = p1 as Int
                if (index >= 0) {
                    val languages = self._languages
                    if (index < languages.size) {
                        return languages[index].key
                    }
                }
                ""
            }

            1 -> {
                when (p1 as Int) {
                    // Reverses the option order built in updateThemes: 0 system, 1 black, 2 white.
                    1 -> ChannelState.DARK
                    2 -> ChannelState.LIGHT
                    else -> ChannelState.AUTO
                }
            }

            // A slider step of 3 is stored as 75.
            2 -> (p1 as Int) * 25
            3 -> {
                // Copies the new step into systemFontBooster, whose observer then runs kind 4.
                self.systemFontBooster.value = p1 as Int?
                Unit
            }

            4 -> {
                self.updatePercentLabel()
                Unit
            }

            else -> {
                // A locked orientation stores the current one, an unlocked one stores -1
                if (p1 as Boolean) {
                    // Only reached when p1 is true.
                    val host = self.environment as AppearanceHost
                    return host.textScale
                }
                -1
            }
        }
    }
}
