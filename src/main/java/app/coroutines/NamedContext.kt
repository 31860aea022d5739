package app.coroutines

/**
 * A coroutine name as a context element (kotlinx.coroutines' CoroutineName), used to name a
 * background task's scope.
 */
typealias NamedContext = kotlinx.coroutines.CoroutineName
