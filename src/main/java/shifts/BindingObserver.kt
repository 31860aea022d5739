package shifts

import com.seldezo.plugins.PlugInViewModel

/**
 * Ties a start-shift profile view to its [viewModel] while the view is attached; the profile keeps
 * these and drops them when it is detached. [kind] tells the bindings apart.
 */
class BindingObserver(
    @JvmField val viewModel: PlugInViewModel,
    @JvmField val kind: Int,
)
