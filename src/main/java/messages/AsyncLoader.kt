package messages

import app.invite2.InviteLinkResult
import invite.LinkSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loads the network's invite link in the background: each load collects the link source's states
 * in [scope] and keeps the latest one for the screen.
 */
class AsyncLoader(private val source: LinkSource, private val scope: CoroutineScope) {

    private val latest = MutableStateFlow<InviteLinkResult?>(null)

    /** The latest state of the link; null before the first load reports. */
    val state: StateFlow<InviteLinkResult?> = latest

    /** Starts a load; the states that it reports replace [state] as they come. */
    fun load(): Job = scope.launch {
        source.inviteLinks().collect { latest.value = it }
    }
}
