package app.callbacks

/**
 * The decoded picture that a history image view is given; its reference is released once the
 * view has taken it.
 */
typealias Completion = app.account.RefCountedSource
