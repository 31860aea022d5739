package overlay

/** See OverlayState. */
typealias OverlayStatus = OverlayState
