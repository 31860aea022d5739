package app.base2

/**
 * The account that a client context belongs to.
 */
interface Channel
