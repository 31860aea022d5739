package app.flow

import kotlinx.coroutines.flow.SharingStarted

/** Sharing policies for stateIn: a() shares while someone collects. */
object s1_2 {
    @JvmStatic
    fun a(): SharingStarted = SharingStarted.WhileSubscribed()
}
