package app.cancel

/**
 * A payload that can be cancelled on its own.
 */
open class SimpleCancelable
