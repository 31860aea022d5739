package app.base2

/**
 * The connection state that a client context reports.
 */
interface BaseButtonDevice
