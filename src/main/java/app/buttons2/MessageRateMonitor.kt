package app.buttons2

import app.checks.TransmissionCheck
import app.core.ConsumerAdapter
import app.health.BitFlagAspect
import app.health.HealthAspect
import app.ui.PlaybackBridge
import app.util2.AppHelpers
import hk.m0_2
import app.flow.c2
import kotlin.coroutines.CoroutineContext

/**
 * Threshold 1, role 48. Kind 1 uses a 3-hour window, flag 2048 and adapter 10. Kind 2 uses 5
 * minutes, flag 16 and adapter 12. Kind 0 uses 3 hours, flag 4096 and adapter 9.
 */
class MessageRateMonitor(
    flow: c2,
    powerManager: PlaybackBridge,
    dispatcher: CoroutineContext,
    private val kind: Int,
) : HealthMonitor(
    powerManager,
    1,
    when (kind) {
        1 -> 10800000L
        2 -> 300000L
        else -> 10800000L
    },
    BitFlagAspect(when (kind) {
        1 -> 2048L
        2 -> 16L
        else -> 4096L
    }, false),
    false,
    48
), TransmissionCheck {
    // Declared before the init block so it is set when collection starts there.
    private val scope: kotlinx.coroutines.CoroutineScope = m0_2.a(dispatcher)

    init {
        when (kind) {
            1 -> AppHelpers.collectInScope(flow, scope, ConsumerAdapter(this, 10))
            2 -> AppHelpers.collectInScope(flow, scope, ConsumerAdapter(this, 12))
            else -> AppHelpers.collectInScope(flow, scope, ConsumerAdapter(this, 9))
        }
    }

    override fun getStartAspect(): HealthAspect = when (kind) {
        // Kind 1 reports its end aspect as the start aspect too.
        1 -> getEndAspect()
        else -> super.getStartAspect()
    }

    /** A measurement within bounds relaxes the monitor; one out of bounds is an event of it. */
    override fun pass() = relax()

    override fun fail() = recordEvent()

    override fun relax() {
        when (kind) {
            0 -> stateFlow.k(null, BitFlagAspect(4096L, false))
            1 -> stateFlow.k(null, BitFlagAspect(2048L, false))
            else -> stateFlow.k(null, BitFlagAspect(16L, false))
        }
    }

    override fun restrict() {
        when (kind) {
            0 -> stateFlow.k(null, BitFlagAspect(4096L, true))
            1 -> stateFlow.k(null, BitFlagAspect(2048L, true))
            else -> stateFlow.k(null, BitFlagAspect(16L, true))
        }
    }

    override fun stop() {
        when (kind) {
            0 -> { super.stop(); m0_2.c(this.scope, null) }
            1 -> { super.stop(); m0_2.c(this.scope, null) }
            else -> { super.stop(); m0_2.c(this.scope, null) }
        }
    }
}
