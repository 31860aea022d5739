package app.plugins2

/**
 * How a plug-in notification went away: through the app, or through the system (swiped away or
 * cancelled).
 */
enum class DismissalReason {
    VIA_SELDEZO,
    VIA_SYSTEM
}
