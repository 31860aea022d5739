package scopes

/** A coroutine scope, as the image utilities hand it out. */
typealias ScopeHandle = kotlinx.coroutines.CoroutineScope
