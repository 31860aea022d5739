package app.buttons2

import app.health.BitFlagAspect
import app.health.StateHolder
import app.ui.PlaybackBridge
import app.util2.AppHelpers
import hk.m0_2
import app.flow.c0_2
import kotlin.coroutines.CoroutineContext

/**
 * Holds flag 128, which starts clear. Collects both flows into AccountItemBase handlers 0 and 1;
 * an id of -1 means none is held.
 */
class WakeLockMonitor(
    combinedFlow: c0_2,
    flow: kk.i<*>,
    val powerManager: PlaybackBridge,
    dispatcher: CoroutineContext
) : StateHolder(BitFlagAspect(128L, false)) {
    val events: ArrayList<TimeSpan>
    private val scope: kotlinx.coroutines.CoroutineScope
    var pendingId: Long
    var wakeLockId: Long

    init {
        this.pendingId = -1L
        this.wakeLockId = -1L
        this.scope = m0_2.a(dispatcher)
        this.events = ArrayList<TimeSpan>()
        AppHelpers.collectWith(
            this.scope,
            FlowAdapter(combinedFlow, 0),
            AccountItemBase(this, 0)
        )
        AppHelpers.collectWith(
            this.scope,
            flow,
            AccountItemBase(this, 1)
        )
    }

    /**
     * The scheduled reset after three hours: the reset is no longer pending, and flag 128 follows
     * the signal.
     */
    fun onWakeLock(signal: PendingSignal) {
        synchronized(this) {
            this.wakeLockId = -1L
        }
        stateFlow.value = BitFlagAspect(128L, signal == PendingSignal.ACTIVE)
    }

    override fun stop() {
        // Checked and cleared under the lock so a repeated stop skips hasPending.
        synchronized(this) {
            if (this.wakeLockId != -1L) {
                this.powerManager.hasPending(this.wakeLockId)
                this.wakeLockId = -1L
            }
        }
        m0_2.c(this.scope, null)
    }
}
