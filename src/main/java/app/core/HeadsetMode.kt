package app.core

import java.lang.ref.WeakReference

import route.RouteOption

/**
 * Route mode used with a Bluetooth headset.
 *
 * @param headset Connected Bluetooth headset.
 * @param router  Router configured to use this mode.
 */
class HeadsetMode(
    headset: BluetoothAudioController,
    router: BluetoothAudioRouter?,
    // Internal mode identifier.
    val modeId: Int
) : RouteOption() {

    /**
     * modeId 0 maps to HQ and 1 to IMMEDIATE; any other value, including negatives, gives
     * ONDEMAND.
     */
    override val mode: RouteMode
        get() = when (modeId) {
            0 -> RouteMode.HQ
            1 -> RouteMode.IMMEDIATE
            else -> RouteMode.ONDEMAND
        }

    init {
        WeakReference(router)
    }
}
