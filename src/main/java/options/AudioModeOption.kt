package options

/** A feature flag with the value that it has until the configuration sets it. */
data class AudioModeOption(val key: String, val defaultValue: Boolean)
