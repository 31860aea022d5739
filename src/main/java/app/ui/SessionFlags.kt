/*
 * Decides once, at construction, whether a session mode is allowed; a mode can be blocked only
 * while the shift manager reports a pause.
 */
package app.ui

import app.account3.Account2
import app.dispatch2.ConfigStore
import app.shifts2.ShiftManager

class SessionFlags(
    activeAccount: Account2,
    config: ConfigStore,
    shiftManager: ShiftManager?,
    type: BaseCheck,
) {
    val mode: BaseCheck = type
    val allowed: Boolean

    init {
        val blocked: Boolean
        if (type is AccountAuthType) {
            blocked = type.account.isActive() && shiftManager != null && shiftManager.isPaused
        } else if (type !is OffCheck || !activeAccount.isActive() || !(config.getFlagEntry().value as Boolean) || shiftManager == null) {
            blocked = false
        } else {
            blocked = shiftManager.isPaused
        }
        allowed = !blocked
    }

    fun isAllowed(): Boolean {
        return allowed
    }
}
