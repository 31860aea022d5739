package state

import kotlinx.coroutines.flow.Flow
import lock.LockStateManager

/**
 * The lock states that decide whether the service may keep running: each new set of them is
 * given on, so that the service checks its running state again.
 */
class LockStateFlowHolder(private val lockStates: LockStateManager) : FlowHolder {
    override val value: Flow<*>
        get() = lockStates.lockStates()
}
