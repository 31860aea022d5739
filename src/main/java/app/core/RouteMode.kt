package app.core

/**
 * How the audio route to a Bluetooth headset is kept: opened immediately and held, opened on
 * demand for each transmission, or held in high-quality (A2DP) mode.
 */
enum class RouteMode {
    HQ,
    IMMEDIATE,
    ONDEMAND
}
