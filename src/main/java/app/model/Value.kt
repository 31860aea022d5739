package app.model

/**
 * A value that a Holder hands out.
 */
interface Value
