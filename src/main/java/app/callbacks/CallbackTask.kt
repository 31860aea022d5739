package app.callbacks

/**
 * The completion task that a location send hands to its request: kind 6 of [DispatchRunnable]
 * (the request, the location tracker, 6, the location) logs whether the update went out.
 */
typealias CallbackTask = app.account.DispatchRunnable
