package app.scope.handle

/** A coroutine scope that a plug-in holds until it cancels it. */
typealias ScopeHandle = kotlinx.coroutines.CoroutineScope
