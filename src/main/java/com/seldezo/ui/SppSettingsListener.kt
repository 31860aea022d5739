package com.seldezo.ui

/**
 * Told when the Bluetooth SPP button settings change: the screens built from them are marked for
 * a refresh, which the next one to resume picks up.
 */
class SppSettingsListener(private val application: SeldezoBaseApplication) : () -> Unit {

    override fun invoke() {
        application.requestRefresh()
    }
}
