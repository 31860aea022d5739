package app.base2

/**
 * The chat manager of a client context.
 */
interface SimpleButtonDevice
