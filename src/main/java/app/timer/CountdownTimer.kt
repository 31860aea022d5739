package app.timer

import kotlinx.coroutines.CoroutineScope

/** The scope that an emergency countdown dialog runs and subscribes in; cancelling it ends the countdown. */
typealias CountdownTimer = CoroutineScope
