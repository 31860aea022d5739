/*
 * Handles the boot-time sign-in session's availability callback. Once the session is connected, it
 * marks the boot start if autostart is on, signs the service in, may run auto sign-in, then
 * detaches the owner's session, signs it out and releases the boot notice. When the session is
 * neither connected nor connecting, it tears the session down, logs an autostart failure and also
 * releases the notice. The handled flag lets only the first connected or failed callback act.
 */
package com.seldezo.ui

class BootServiceConnection(
    private val owner: BootCompletedHelper,
) : BootAutoLoginSession.ServiceListener {
    /**
     * Set by the connected and failed branches only, so later callbacks return at once and the
     * boot work runs at most once.
     */
    var handled = false

    override fun onServiceAvailable(service: BootAutoLoginSession) {
        if (handled) return
        val current = owner
        when {
            service.isConnected() -> {
                handled = true
                val signIn = current.signInManager
                if (current.autostart) {
                    signIn.setBootStarted(true)
                    current.logger.info("(BOOT) Autostart successfully started service")
                }
                val context = current.context
                service.signIn(context, false)
                // Auto sign-in runs only when sign-in on start is set, credentials exist and the
                // manager allows it; any false check skips it silently.
                if (current.signInOnStart && signIn.hasCredentials() && signIn.isAutoSignInAllowed()) signIn.autoSignIn()
                current.session?.setListener(null)
                current.session?.signOut(context)
                current.releaseBootNotice()
            }

            // Still connecting: nothing happens and handled stays false, so a later callback
            // decides the outcome.
            service.isConnecting() -> Unit
            else -> {
                handled = true
                current.session?.setListener(null)
                current.session?.signOut(current.context)
                // Unlike the connected branch, the owner's session reference is also cleared here.
                current.session = null
                if (current.autostart) {
                    current.logger.error("(BOOT) Autostart failed to start service")
                }
                current.releaseBootNotice()
            }
        }
    }
}
