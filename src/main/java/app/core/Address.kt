package app.core

/**
 * A server host and port (see app.ui.Address2), under the name that the outgoing voice message uses.
 */
typealias Address = app.ui.Address2
