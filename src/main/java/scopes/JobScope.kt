package scopes

/** A coroutine scope whose jobs an activity starts and cancels with it. */
typealias JobScope = kotlinx.coroutines.CoroutineScope
