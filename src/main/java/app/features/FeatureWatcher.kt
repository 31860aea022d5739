package app.features

/** Reads the features again when the settings change. */
interface FeatureWatcher {
    fun refresh()
}
