package app.config

import app.ui.AppServices

/**
 * Runs when a sign-out that the MDM configuration asked for has finished. Kind 1: the managed
 * account was cleared; the event goes to the log.
 */
class SignOutCallback(val kind: Int, private val owner: Any, private val account: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> AppServices.logger.info("(MDM) Signed out the managed account " + account)
            else -> throw IllegalStateException("Unknown sign-out callback kind $kind")
        }
    }
}
