package app.core2

/**
 * Manager state while a session is requested and its model is set up (the screen shows it as
 * progress); no session is active in it.
 */
typealias PendingState = BondInvoker
