package app.calls3

/**
 * Controls the overlays of contact calls.
 */
interface ContactCallController
