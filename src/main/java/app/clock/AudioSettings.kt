package app.clock

/** The audio state that a contact keeps for its conversation: its own volume and mute. */
data class AudioSettings(val volume: Int, val muted: Boolean)
