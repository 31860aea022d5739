package app.core

import app.routing.RoutePolicy

/**
 * The route policy that the audio router builds for its mode: kind 0 opens the SCO link on demand
 * for each transmission, kind 1 keeps the headset in high-quality (A2DP) mode, kind 2 opens the
 * link at once and holds it.
 */
class BluetoothRoutePolicy(
    @JvmField val controller: BluetoothScoController,
    @JvmField val router: BluetoothAudioRouter,
    @JvmField val kind: Int
) : RoutePolicy {
    override fun describe(): String = when (kind) {
        0 -> "on demand"
        1 -> "high quality"
        else -> "immediate"
    }
}
