package com.seldezo.ui

/**
 * Callbacks of [Svc]. Kind 0 is told that the MDM configuration check finished, and applies the
 * profile of the active account; kind 1 gets the PTT bus events, after which the service checks
 * whether it must keep running.
 */
class ServiceCallback(private val kind: Int, private val service: Svc) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> service.applyProfile(service.accountSupplierProvider.get().invoke())
            else -> service.updateRunningState()
        }
    }
}
