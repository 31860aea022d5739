package app.analytics

/**
 * The analytics of PTT presses and failed transmissions.
 */
typealias PttAnalytics = PttButtonListener
