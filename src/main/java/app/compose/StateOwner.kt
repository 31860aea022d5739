package app.compose

import app.flow.DerivedStateFlow

/** Owns a read-only state flow that views collect. */
interface StateOwner {
    val stateFlow: DerivedStateFlow
}
