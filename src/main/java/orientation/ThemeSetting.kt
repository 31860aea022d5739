/*
 * Stores the theme as an integer in the local source and maps it to ChannelState: -1 for AUTO, 0
 * for DARK and 1 for LIGHT. There is no server side, so the current value is always AUTO.
 */
package orientation

import app.clock.ChannelState
import app.dispatch2.AbstractConfigEntry
import app.dispatch2.ConfigEntry

class ThemeSetting : AbstractConfigEntry<ChannelState>() {
    private val key: String = "theme"

    override fun getEntry(): ConfigEntry<*> = this

    override val defaultValue: ChannelState = ChannelState.AUTO

    override val name: String
        get() = key

    override var value: ChannelState
        get() {
            // Any stored integer other than 0 or 1, or a missing source, reads as AUTO.
            val result: Int = source?.getInt(key, -1) ?: -1
            return when (result) {
                0 -> ChannelState.DARK
                1 -> ChannelState.LIGHT
                else -> ChannelState.AUTO
            }
        }
        set(value) {
            val theme = value
            val result: Int = when (theme) {
                ChannelState.AUTO -> -1
                ChannelState.LIGHT -> 1
                ChannelState.DARK -> 0
            }
            // Every assignment writes and notifies observers, even when the value is unchanged.
            source?.putInt(key, result)
            notifyObservers()
        }

    override fun getCurrentValue(): ChannelState = ChannelState.AUTO

    override fun getLocalValue(): ChannelState {
        // Uses the same mapping as the value getter.
        val result: Int = source?.getInt(key, -1) ?: -1
        return when (result) {
            0 -> ChannelState.DARK
            1 -> ChannelState.LIGHT
            else -> ChannelState.AUTO
        }
    }
}
