/*
 * Coroutine body that fetches channel info for one query from the owner's repository and passes
 * each emission to onResult through a Listener.
 */
package app.channelflow

import app.channels.ChannelManagementRepository
import kotlinx.coroutines.CoroutineScope

class ChannelLoadingCoroutine(
    private val owner: BaseButtonDevice,
    private val query: String,
    private val onResult: Function1<*, *>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if owner.repository is not a ChannelManagementRepository.
        val flow = (owner.repository as ChannelManagementRepository).getChannelsInfo(listOf(query))
        // Suspends until the flow completes.
        flow.collect(Listener(onResult, 0))
    }
}
