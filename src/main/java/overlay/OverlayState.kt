package overlay

import app.resources.Drawables

/** What a floating contact overlay shows: at rest, talking to the contact or receiving from it. */
enum class OverlayState {
    RESTING,
    TALKING,
    RECEIVING;

    /** The overlay button's background for this state. */
    val backgroundRes: Int
        get() = when (this) {
            RESTING -> Drawables.overlay_background
            TALKING -> Drawables.overlay_background_talking
            RECEIVING -> Drawables.overlay_background_receiving
        }
}
