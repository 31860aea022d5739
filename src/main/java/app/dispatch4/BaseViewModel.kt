package app.dispatch4

/**
 * The base of the dispatch view models (see DispatchViewModel), under the name that the queue view
 * model extends.
 */
typealias BaseViewModel = DispatchViewModel
