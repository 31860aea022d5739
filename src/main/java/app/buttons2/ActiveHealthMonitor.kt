/*
 * Raises health flag 256 once five events arrive within 30 minutes, using HealthMonitor's windowed
 * counting. One collector on FlowAdapter(combinedFlow, 1) sets enabled to true for each non-null
 * item. A second collector records an event for each item of the kk.x_2 flow. Both run in a scope
 * built from the dispatcher, and stop cancels that scope after the base cleanup.
 */
package app.buttons2

import app.history3.FlowTransform
import app.health.BitFlagAspect
import app.ui.PlaybackBridge
import app.util2.AppHelpers
import app.flow.c0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kk.p1_2
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class ActiveHealthMonitor(
    combinedFlow: c0_2,
    flow: Flow<*>,
    powerManager: PlaybackBridge,
    dispatcher: CoroutineContext
) : HealthMonitor(
    powerManager,
    5,
    1800000L,
    BitFlagAspect(256L, false),
    true,
    16
) {
    var enabled: Boolean
    private val scope: kotlinx.coroutines.CoroutineScope

    init {
        this.enabled = false
        this.scope = CoroutineScope(dispatcher)
        AppHelpers.collectWith(
            this.scope,
            FlowAdapter(combinedFlow, 1).filterNotNull(),
            EventListener(this, 0)
        )
        AppHelpers.collectWith(
            this.scope,
            kk.x_2(FlowTransform(6, flow, this), ConversationComparator(this, null), 5),
            EventListener(this, 1)
        )
    }

    /**
     * Role 16 lacks bit 32, so restrictOnly stays true. Below-threshold events never reach this
     * method; only the reset alarm after a quiet 30 minutes does.
     */
    override fun relax() {
        this.stateFlow.k(null, BitFlagAspect(256L, false))
    }

    override fun restrict() {
        this.stateFlow.k(null, BitFlagAspect(256L, true))
    }

    override fun stop() {
        super.stop()
        this.scope.cancel(null)
    }
}
