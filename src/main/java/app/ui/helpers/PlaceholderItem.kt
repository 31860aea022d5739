package app.ui.helpers

import app.plugins.PlugInHost
import kotlin.jvm.internal.Ref

/**
 * Start callback of one plug-in: counts [remaining] down and, when the last plug-in has
 * started, calls [onComplete] once. [kind] names the host's step.
 */
class PlaceholderItem(
    private val host: PlugInHost,
    private val onComplete: () -> Unit,
    private val kind: Int,
    private val remaining: Ref.IntRef,
) : () -> Unit {
    override fun invoke() {
        val done = synchronized(remaining) {
            remaining.element--
            remaining.element == 0
        }
        if (done) {
            onComplete()
        }
    }
}
