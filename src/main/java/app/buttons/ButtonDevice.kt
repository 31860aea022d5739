package app.buttons

/**
 * A PTT button device that a screen shows.
 */
interface ButtonDevice
