package app.features

/** One feature bit and whether it is on. */
data class FeatureFlag(val flag: Long, val enabled: Boolean)
