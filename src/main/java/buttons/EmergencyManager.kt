package buttons

/**
 * Runs the emergency feature: whether it is on, and following the current account and its
 * online state.
 */
interface EmergencyManager {
    val isEmergencyEnabled: Boolean
    fun update(account: Any?, onlineState: Any?)
}
