package app.dispatch2

/**
 * The headset mode entry as the wired headset key reads it: the key is on while the mode picks one
 * of the three headset buttons (0 to 2, as ButtonManager maps them).
 */
class HeadsetKeyEntry(private val entry: ConfigEntry<Int>) : ConfigEntry<Int> by entry {
    fun isEnabled(): Boolean = entry.value in 0..2
}
