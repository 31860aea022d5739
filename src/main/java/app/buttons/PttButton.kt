package app.buttons

/**
 * A PTT button whose state changes are reported.
 */
interface PttButton
