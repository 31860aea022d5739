package app.dispatch4

/**
 * A dispatch view model as the views see it (see DispatchCallbacks), under the name that the queue
 * controller uses.
 */
typealias ContactSettings = DispatchCallbacks
