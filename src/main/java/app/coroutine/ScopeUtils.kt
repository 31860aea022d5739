package app.coroutine

/**
 * The scope helpers of app.coroutines, under the package name that some callers use.
 */
typealias ScopeUtils = app.coroutines.ScopeUtils
