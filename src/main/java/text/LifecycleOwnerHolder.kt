package text

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A lifecycle of its own, for a view model that observes live data: resumed from creation, so its
 * observers get values at once, until the owner moves [registry] to DESTROYED.
 */
class LifecycleOwnerHolder : LifecycleOwner {
    val registry: LifecycleRegistry = LifecycleRegistry(this)

    init {
        registry.currentState = Lifecycle.State.RESUMED
    }

    override val lifecycle: Lifecycle
        get() = registry
}
