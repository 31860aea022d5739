package app.checks

import app.features.FeatureFlag
import kotlinx.coroutines.flow.MutableStateFlow

/** The latest feature flag that the diagnostics reported, null until one arrives. */
class FeatureState {
    @JvmField val state = MutableStateFlow<FeatureFlag?>(null)
}
