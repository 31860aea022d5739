package lock

import core.LockState
import kotlinx.coroutines.flow.StateFlow

/** Tells the service which lock states apply now; it stays down while the user is locked out. */
interface LockStateManager {
    /** The lock states in force, updated as they change; empty when nothing locks the app. */
    fun lockStates(): StateFlow<Set<LockState>>
}
