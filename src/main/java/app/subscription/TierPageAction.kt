package app.subscription

/** The tiers page's callbacks (kind 1 keeps the support form's picked topic), under the name that the page's collector uses. */
typealias TierPageAction = app.bralalia.WorkPageCallbacks
