package core

/** A combined state: the flag and the action state it was combined with. */
class AudioModeOption(@JvmField val flag: Boolean, @JvmField val state: Any?)
