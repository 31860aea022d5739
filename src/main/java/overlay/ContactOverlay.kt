package overlay

/** The overlay of one contact is its controller. */
typealias ContactOverlay = OverlayController
