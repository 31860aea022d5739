package app.buttons2

import app.history3.FlowTransform
import app.health.BitFlagAspect
import app.ui.PlaybackBridge
import app.util2.AppHelpers
import hk.m0_2
import app.flow.c0_2
import kk.p1_2
import kotlin.coroutines.CoroutineContext

/**
 * Restricts when 5 events fall within 30 minutes (1800000 ms). Role 16 lacks bit 32, so
 * restrictOnly stays true and a below-threshold event never relaxes.
 */
class ActiveHealthMonitor(
    combinedFlow: c0_2,
    flow: kk.i<*>,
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
        this.scope = m0_2.a(dispatcher)
        AppHelpers.collectWith(
            this.scope,
            p1_2.q(FlowAdapter(combinedFlow, 1)),
            EventListener(this, 0)
        )
        AppHelpers.collectWith(
            this.scope,
            kk.x_2(FlowTransform(6, flow, this), ConversationComparator(this, null), 5),
            EventListener(this, 1)
        )
    }

    override fun relax() {
        this.stateFlow.k(null, BitFlagAspect(256L, false))
    }

    override fun restrict() {
        this.stateFlow.k(null, BitFlagAspect(256L, true))
    }

    override fun stop() {
        super.stop()
        m0_2.c(this.scope, null)
    }
}
