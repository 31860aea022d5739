package app.contacts

import kotlinx.coroutines.flow.StateFlow

/** The contact that the user talked to last; start begins following the selection. */
interface RecentContact {
    val recentContact: StateFlow<Contact?>
    fun start()
    fun stop()
}
