package app.subscription

/**
 * The support form's actions of the tiers page (kind 0 sends the ticket of the picked topic,
 * kind 1 reports the form closed), under the name that the page's collector uses.
 */
typealias TierEventAction = app.bralalia.VisualEffectAction
